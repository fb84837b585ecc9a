package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

/**
 * File list long click listener: on a ROM row the game menu opens unless onFileLongPress handles
 * the press. Other rows are not handled.
 * @see android.widget.AdapterView.OnItemLongClickListener
 */
class ItemLongClickListener implements OnItemLongClickListener {
	final GameListAct activity;

	ItemLongClickListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String path = (String) this.activity.gameList.get(position).get("GamePath");
		if (AppConfig.isRomFile(path)) {
			this.activity.selectedPosition = position;
			if (!this.activity.onFileLongPress(path)) {
				this.activity.showSettingsDialog();
			}
			return true;
		}
		return false;
	}
}
