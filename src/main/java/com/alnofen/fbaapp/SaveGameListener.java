package com.alnofen.fbaapp;

import android.view.View;

/**
 * "Save game" button of the combination key window: stores the slots, speed and turbo for the
 * running game and closes.
 */
class SaveGameListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	SaveGameListener(GameSettingCombiKey activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveKeyState();
		GameFileHelper.speed = this.activity.speedSeekBar.getProgress();
		GameFileHelper.turboEnabled = this.activity.turboCheckBox.isChecked();
		GameFileHelper.saveGame(this.activity, AppConfig.helpPage);
		this.activity.finish();
	}

}
