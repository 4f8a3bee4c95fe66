/*
 * Stand-in for the YouTube player view (the renderer of a Google service, not rebuilt here):
 * the player's full-screen button.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.view.View;
import android.widget.Button;

public class PlayerUiController {
    private final Button fullscreenButton;

    PlayerUiController(Button fullscreenButton) {
        this.fullscreenButton = fullscreenButton;
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setFullScreenButtonClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
    }
}
