package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Cancel of the load list (back or a touch outside): tells the StateSelectListener.
 */
class LoadStateCancelListener implements OnCancelListener {
	final SaveStateDialog stateDialog;

	LoadStateCancelListener(SaveStateDialog stateDialog) {
		this.stateDialog = stateDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.stateDialog.stateSelectListener != null) {
			this.stateDialog.stateSelectListener.onStateCancel();
		}
	}

}
