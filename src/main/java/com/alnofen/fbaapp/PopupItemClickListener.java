package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Filter popup listener: items 0-2 set the list mode, relabel the button and rescan; item 3 opens
 * the board dialog and item 4 the type dialog. The popup closes in every case.
 * @see android.widget.AdapterView.OnItemClickListener
 */
class PopupItemClickListener implements OnItemClickListener {
	final GameListAct activity;

	PopupItemClickListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.popupWindow.dismiss();
		if (position <= 2) {
			AppConfig.menuMode = position;
			this.activity.contentButton.setText(this.activity.popupItems.get(position));
			this.activity.startScan();
		} else if (position == 3) {
			this.activity.showBoardDialog();
		} else if (position == 4) {
			this.activity.showTypeDialog();
		}
	}
}
