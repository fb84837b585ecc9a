package com.alnofen.fbaapp;

import android.view.View;

/**
 * Back button of the page viewer: goes back one page.
 */
class BackClickListener implements View.OnClickListener {
	final HelpAct activity;

	BackClickListener(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.webView.goBack();
	}

}
