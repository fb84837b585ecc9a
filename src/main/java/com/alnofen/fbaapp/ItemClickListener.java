package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.File;

/**
 * File list click listener: row 0 goes up to the parent folder, a folder row enters that folder,
 * a ROM row opens the game detail screen.
 * @see android.widget.AdapterView.OnItemClickListener
 */
class ItemClickListener implements OnItemClickListener {
	final GameListAct activity;

	ItemClickListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectedPosition = position;
		String path = (String) this.activity.gameList.get(position).get("GamePath");
		if (position == 0) {
			this.activity.currentPath = this.activity.getParentDir();
			this.activity.lastPosition = 0;
			this.activity.startScan();
		} else if (new File(path).isDirectory()) {
			this.activity.currentPath = path;
			this.activity.lastPosition = 0;
			this.activity.startScan();
		} else {
			this.activity.openGameDetail();
		}
	}
}
