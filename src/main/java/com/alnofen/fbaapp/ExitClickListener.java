package com.alnofen.fbaapp;

import android.view.View;

/**
 * Exit button of the page viewer: closes the viewer.
 */
class ExitClickListener implements View.OnClickListener {
	final HelpAct activity;

	ExitClickListener(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
