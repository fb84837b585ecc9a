package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Yes button of the clean config dialog: clears the saved settings, reloads the defaults and
 * shows them.
 */
class CleanConfigConfirmListener implements DialogInterface.OnClickListener {
	final CleanConfigListener listener;

	CleanConfigConfirmListener(CleanConfigListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceManager.getDefaultSharedPreferences(this.listener.option).edit().clear().commit();
		// With the preferences empty, loadSettings puts the defaults back into AppConfig.
		AppConfig.loadSettings(this.listener.option);
		// The screen is built again so that its entries show the defaults.
		this.listener.option.recreate();
	}

}
