package com.alnofen.fbaapp;

import android.view.View;

/**
 * "Save all" button of the screen settings window: stores ratio and frame skip in the global
 * settings and closes.
 */
class ScreenSaveAllListener implements View.OnClickListener {
	final GameSettingScreen activity;

	ScreenSaveAllListener(GameSettingScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameFileHelper.screenRatio = this.activity.screenRatio;
		GameFileHelper.frameSkip = this.activity.frameSkip;
		save();
		this.activity.finish();
	}

	/** Stores the values in the global settings. */
	void save() {
		GameFileHelper.saveGlobal(this.activity);
	}

}
