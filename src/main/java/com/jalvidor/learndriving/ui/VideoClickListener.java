/*
 * Callback that a row's ViewHolder invokes for a tap or long tap, with the row's adapter position.
 */
package com.jalvidor.learndriving.ui;

import android.view.View;

public interface VideoClickListener {
    void onClick(View v, int position, boolean isLongClick);
}
