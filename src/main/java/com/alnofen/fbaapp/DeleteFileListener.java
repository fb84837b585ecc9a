package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.io.File;

/**
 * Yes button of the delete dialog: deletes the selected row's ROM file and rescans the folder.
 * @see android.content.DialogInterface.OnClickListener
 */
class DeleteFileListener implements OnClickListener {
	final GameListClickListener listener;

	DeleteFileListener(GameListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String gamePath = (String) this.listener.gameList.gameList.get(this.listener.gameList.selectedPosition).get("GamePath");
		new File(gamePath).delete();
		this.listener.gameList.startScan();
	}
}
