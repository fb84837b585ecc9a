package com.alnofen.fba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the in-game menu's "game cmd" to the game screen.
 */
class GameCommandReceiver extends BroadcastReceiver {
	final FbaActivity activity;

	GameCommandReceiver(FbaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.runCommand(intent.getIntExtra("game cmd", 0));
	}
}
