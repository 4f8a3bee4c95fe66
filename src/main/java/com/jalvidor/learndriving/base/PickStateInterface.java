package com.jalvidor.learndriving.base;

import android.view.View;

/*
 * onPickState
 * v = view
 * p = position
 * b = true or false
 */
public interface PickStateInterface {
	/**
	 * Callback for a pick state change of the view at position p.
	 */
	void onPickState(View v, int p, boolean b);
}
