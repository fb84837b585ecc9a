package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Row click of the save list: any slot, saved or empty, is handed to the StateSelectListener.
 */
class SaveStateClickListener implements OnClickListener {
	final SaveStateDialog stateDialog;

	SaveStateClickListener(SaveStateDialog stateDialog) {
		this.stateDialog = stateDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.stateDialog.stateSelectListener != null) {
			String path = (String) this.stateDialog.stateList.get(which).get("StatePath");
			this.stateDialog.stateSelectListener.onStateSelected(true, which, path);
		}
	}

}
