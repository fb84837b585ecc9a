/*
 * Acts on the entry picked in the long-press menu, whose item order fixes the meaning: 0 loads the
 * state and 1 deletes it. Both read the path at detail.selectedPosition.
 */
package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.athena.kof98mgv4.R;
import com.alnofen.fba.FbaActivity;

import java.io.File;

/**
 * Long click list item dialog click listener.
 * @see android.content.DialogInterface.OnClickListener
 * @see android.content.DialogInterface
 */
class GameItemMenuListener implements OnClickListener {
	final GameItemLongClickListener parent;

	GameItemMenuListener(GameItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Loading state
		if (which == 0) {
			// Starts the emulator activity in start mode 1 with the ROM and state paths; its
			// result returns to GameDetail with request code 0.
			Intent intent = new Intent();
			intent.setClass(this.parent.detail, FbaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("romPath", this.parent.detail.romPath);
			bundle.putInt("startMode", 1);
			bundle.putString("statePath", this.parent.detail.savedStatePaths.get(this.parent.detail.selectedPosition));
			intent.putExtras(bundle);
			this.parent.detail.startActivityForResult(intent, 0);
		} else if (which == 1) {
			// Delete state
			File stateFile = new File(this.parent.detail.savedStatePaths.get(this.parent.detail.selectedPosition));
			if (stateFile.exists()) {
				stateFile.delete();
			}
			// The screenshot sits beside the state as its path plus ".png", so "abc.0" pairs with
			// "abc.0.png".
			File stateImageFile = new File(this.parent.detail.savedStatePaths.get(this.parent.detail.selectedPosition)
					+ ".png");
			if (stateImageFile.exists()) {
				stateImageFile.delete();
				// The toast appears only when a screenshot existed.
				Toast.makeText(this.parent.detail, R.string.delete_success_msg, Toast.LENGTH_SHORT).show();
			}
			// Reloading and notifying makes the grid show the slot's new state.
			this.parent.detail.reloadStates();
			this.parent.detail.stateAdapter.notifyDataSetChanged();
			this.parent.detail.saveGrid.invalidate();
		}
	}
}
