package com.alnofen.fbaapp;

import android.view.View;

/**
 * "Save all" button of the combination key window: stores the slots, speed and turbo in the
 * global settings and closes.
 */
class SaveAllListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	SaveAllListener(GameSettingCombiKey activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveKeyState();
		GameFileHelper.speed = this.activity.speedSeekBar.getProgress();
		GameFileHelper.turboEnabled = this.activity.turboCheckBox.isChecked();
		save();
		this.activity.finish();
	}

	/** Stores the values in the global settings. */
	void save() {
		GameFileHelper.saveGlobal(this.activity);
	}

}
