package com.jalvidor.learndriving.base;

import android.view.View;

/*
 * onPickState
 * v = view
 * id = id of the picked state
 * isLongClick = true for a long press
 */
public interface PickStateInterface {
	/**
	 * Callback for a pick of the state with this id, from the view v.
	 */
	void onPickState(View v, int id, boolean isLongClick);
}
