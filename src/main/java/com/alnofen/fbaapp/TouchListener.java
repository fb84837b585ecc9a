package com.alnofen.fbaapp;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Hides the scroll overlay when the finger lifts. The touch is left to the list.
 * @see android.view.View.OnTouchListener
 */
class TouchListener implements OnTouchListener {
	final GameListAct activity;

	TouchListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.activity.overlayView.setVisibility(View.INVISIBLE);
		}
		return false;
	}
}
