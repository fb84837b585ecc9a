package com.alnofen.fbaapp;

import android.view.View;

/**
 * Apply button of the cheat window: sends the enabled cheats to the engine and closes.
 */
class ApplyCheatListener implements View.OnClickListener {
	final GameCheat activity;

	ApplyCheatListener(GameCheat activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.applyCheats();
		this.activity.finish();
	}

}
