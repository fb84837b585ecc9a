package com.alnofen.fbaapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Page viewer handler: message 0 shows the progress bar before a page loads.
 */
class HelpHandler extends Handler {
	final HelpAct activity;

	HelpHandler(HelpAct activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
