package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Row click of the load list: a saved slot is handed to the StateSelectListener; an empty slot
 * does nothing.
 */
class LoadStateClickListener implements OnClickListener {
	final SaveStateDialog stateDialog;

	LoadStateClickListener(SaveStateDialog stateDialog) {
		this.stateDialog = stateDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.stateDialog.stateSaved[which] && this.stateDialog.stateSelectListener != null) {
			String path = (String) this.stateDialog.stateList.get(which).get("StatePath");
			this.stateDialog.stateSelectListener.onStateSelected(false, which, path);
		}
	}

}
