package com.alnofen.fbaapp;

import android.view.View;

/**
 * "Save game" button of the screen settings window: stores ratio and frame skip for the running
 * game and closes.
 */
class ScreenSaveGameListener implements View.OnClickListener {
	final GameSettingScreen activity;

	ScreenSaveGameListener(GameSettingScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameFileHelper.screenRatio = this.activity.screenRatio;
		GameFileHelper.frameSkip = this.activity.frameSkip;
		GameFileHelper.saveGame(this.activity, AppConfig.helpPage);
		this.activity.finish();
	}

}
