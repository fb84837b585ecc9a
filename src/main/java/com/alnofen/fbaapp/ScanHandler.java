package com.alnofen.fbaapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the scan results on the main thread: message 0 shows the scanned list, message 1 (titles
 * loaded) starts the folder scan. Both close the progress dialog first.
 */
class ScanHandler extends Handler {
	final GameListAct activity;

	ScanHandler(GameListAct activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.progressDialog.dismiss();
			this.activity.updateGameListView();
			break;
		case 1:
			this.activity.progressDialog.dismiss();
			this.activity.startScan();
			break;
		}
	}
}
