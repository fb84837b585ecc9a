package com.alnofen.fbaapp;

import android.view.View;

/**
 * Forward button of the page viewer: goes forward one page.
 */
class ForwardClickListener implements View.OnClickListener {
	final HelpAct activity;

	ForwardClickListener(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.webView.goForward();
	}

}
