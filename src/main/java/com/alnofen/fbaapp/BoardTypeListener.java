/*
 * Handles a pick in the board-type dialog: the row index chooses the button label, is stored as
 * AppConfig.boardIndex with menuMode 3, and startScan is then called on the game list activity.
 */
package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.athena.kof98mgv4.R;

/**
 * Board type dialog listener.
 * @see android.content.DialogInterface.OnClickListener
 * @see android.content.DialogInterface
 */
class BoardTypeListener implements OnClickListener {
	final GameListAct activity;

	BoardTypeListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Order must match the dialog rows, since which is used directly as the index and so must
		// lie in 0..5.
		int []btnTextArr = {
			R.string.BoardCPS1,
			R.string.BoardCPS2,
			R.string.BoardCPS3,
			R.string.BoardNEOGEO,
			R.string.BoardPGM,
			R.string.BoardOthers
		};
		this.activity.contentButton.setText(btnTextArr[which]);
		AppConfig.menuMode = 3;
		AppConfig.boardIndex = which;
		this.activity.startScan();
	}
}
