package com.alnofen.fbaapp;

import android.view.View;

/**
 * Clear button of the combination key window: restores the default slots.
 */
class ClearButtonListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	ClearButtonListener(GameSettingCombiKey activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.restoreKeyState();
	}

}
