package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Cancel of the save list (back or a touch outside): tells the StateSelectListener.
 */
class SaveStateCancelListener implements OnCancelListener {
	final SaveStateDialog stateDialog;

	SaveStateCancelListener(SaveStateDialog stateDialog) {
		this.stateDialog = stateDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.stateDialog.stateSelectListener != null) {
			this.stateDialog.stateSelectListener.onStateCancel();
		}
	}

}
