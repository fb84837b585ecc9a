package com.alnofen.fbaapp;

import android.view.View;

/**
 * Clear button of the screen settings window: ratio 0 and automatic frame skip (-1, entry 0).
 */
class ScreenClearListener implements View.OnClickListener {
	final GameSettingScreen activity;

	ScreenClearListener(GameSettingScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.screenRatio = 0;
		this.activity.frameSkip = -1;
		this.activity.screenRatioSpinner.setSelection(0);
		this.activity.frameSkipSpinner.setSelection(0);
	}

}
