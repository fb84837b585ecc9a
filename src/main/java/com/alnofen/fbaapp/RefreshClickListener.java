package com.alnofen.fbaapp;

import android.view.View;

/**
 * Refresh button of the page viewer: reloads the page.
 */
class RefreshClickListener implements View.OnClickListener {
	final HelpAct activity;

	RefreshClickListener(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.webView.reload();
	}

}
