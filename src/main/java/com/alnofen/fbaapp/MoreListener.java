package com.alnofen.fbaapp;

import android.view.View;
import android.widget.TextView;

/**
 * "More" label of the combination key window: shows or hides the slot rows of keys 4-9, which
 * start hidden.
 */
class MoreListener implements View.OnClickListener {
	final GameSettingCombiKey activity;
	final TextView more;
	boolean expanded;

	MoreListener(GameSettingCombiKey activity, TextView more) {
		this.activity = activity;
		this.more = more;
	}

	@Override
	public void onClick(View v) {
		this.expanded = !this.expanded;
		this.activity.setSubLayoutsVisible(this.expanded);
	}

}
