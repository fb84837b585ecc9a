package com.alnofen.fbaapp;

import android.view.View;

/**
 * Default button of the cheat window: clears every cheat back to off.
 */
class DefaultCheatListener implements View.OnClickListener {
	final GameCheat activity;

	DefaultCheatListener(GameCheat activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.resetCheats();
	}

}
