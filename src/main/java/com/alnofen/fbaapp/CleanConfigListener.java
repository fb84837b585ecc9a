/*
 * Asks for confirmation when the clean-config preference is tapped; Yes hands off to
 * CleanConfigConfirmListener, while No has no listener and only closes the dialog.
 */
package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.athena.kof98mgv4.R;

/**
 * Clean config dialog listener.
 */
class CleanConfigListener implements OnPreferenceClickListener {
	final OptionAct option;

	CleanConfigListener(OptionAct option) {
		this.option = option;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The confirm listener is given this instance, through which it can reach the option
		// activity.
		OnClickListener listener = new CleanConfigConfirmListener(this);
		new AlertDialog.Builder(this.option)
			.setTitle(R.string.DlgTitle)
			.setMessage(R.string.DlgMsgCleanConfig)
			.setPositiveButton(R.string.DlgYes, listener)
			.setNegativeButton(R.string.DlgNo, null)
			.show();
		// Returning true marks the preference click as handled.
		return true;
	}

}
