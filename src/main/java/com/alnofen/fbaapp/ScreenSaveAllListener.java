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
		GameFileHelper.saveGlobal(this.activity);
		this.activity.finish();
	}

}
