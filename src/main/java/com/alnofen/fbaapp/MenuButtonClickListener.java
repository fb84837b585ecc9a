package com.alnofen.fbaapp;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The list mode button opens the filter popup below itself.
 * @see android.view.View.OnClickListener
 */
class MenuButtonClickListener implements OnClickListener {
	final GameListAct activity;

	MenuButtonClickListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showPopupMenu(v);
	}
}
