/*
 * Handles a pick in the genre dialog: the row index chooses the button label, is stored as
 * AppConfig.typeIndex with menuMode 4, and startScan is then called on the activity.
 */
package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.athena.kof98mgv4.R;

/**
 * Genre dialog listener.
 * @see android.content.DialogInterface.OnClickListener
 * @see android.content.DialogInterface
 */
class GameTypeListener implements OnClickListener {
	final GameListAct activity;

	GameTypeListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Must follow the dialog's row order; which is the index, so it must lie in 0..5.
		int []btnTextArr = {
			R.string.TypeFight,
			R.string.TypeAction,
			R.string.TypeShoot,
			R.string.TypeSports,
			R.string.TypeCasual,
			R.string.TypeOthers
		};
		this.activity.contentButton.setText(btnTextArr[which]);
		AppConfig.menuMode = 4;
		AppConfig.typeIndex = which;
		this.activity.startScan();
	}
}
