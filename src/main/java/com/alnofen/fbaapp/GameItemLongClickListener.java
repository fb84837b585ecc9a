/*
 * Opens a load/delete menu on a long press in the saved-state view (dirty false). The position
 * goes into detail.selectedPosition first, because GameItemMenuListener reads the state path from
 * there when an entry is picked.
 */
package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.athena.kof98mgv4.R;

import java.io.File;

/**
 * ListView long click listener class
 * @see android.widget.AdapterView.OnItemLongClickListener
 * @see android.content.DialogInterface.OnClickListener
 * @see android.content.DialogInterface
 */
class GameItemLongClickListener implements OnItemLongClickListener {
	final GameDetail detail;

	GameItemLongClickListener(GameDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		if (!this.detail.dirty) {
			this.detail.selectedPosition = position;
			OnClickListener itemClickListener = new GameItemMenuListener(this);
			// Empty slots get no menu: the stored path must be non-null and its file must exist.
			if (this.detail.savedStatePaths.get(this.detail.selectedPosition) != null &&
					new File(this.detail.savedStatePaths.get(this.detail.selectedPosition)).exists()) {
				AlertDialog.Builder listDialog = new AlertDialog.Builder(this.detail);
				listDialog.setItems(
					new String[] {
						this.detail.getResources().getString(R.string.MenuLoadState),
						this.detail.getResources().getString(R.string.MenuGameDelete)
					},
					itemClickListener);

				AlertDialog ad = listDialog.create();
				ad.setCanceledOnTouchOutside(true);
				ad.show();
			}
		}
		// Returning false leaves the long press unconsumed, whether or not a menu was shown.
		return false;
	}
}
