package com.alnofen.fbaapp;

import android.content.DialogInterface;

/**
 * Cancel button of the pad-style dialog: closes the dialog without saving.
 */
class SkinCancelListener implements DialogInterface.OnClickListener {
	final OptionAct optionAct;

	SkinCancelListener(OptionAct optionAct) {
		this.optionAct = optionAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.optionAct.dialog.dismiss();
	}

}
