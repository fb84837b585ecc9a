/*
 * Opens the Bluetooth device picker when the pad preference is clicked, so the option screen gets
 * the chosen device back.
 */
package com.alnofen.fbaapp;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

/**
 * Bluetooth pad preference: opens the device picker, whose address OptionAct.onActivityResult keeps.
 */
class BluetoothPadClickListener implements OnPreferenceClickListener {
	final OptionAct option;

	BluetoothPadClickListener(OptionAct option) {
		this.option = option;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Started for a result with request code 0, so the picker's reply is delivered to the
		// option screen.
		this.option.startActivityForResult(new Intent(this.option, DeviceListActivity.class), 0);
		return true;
	}

}
