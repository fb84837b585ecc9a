/*
 * Pad style preference click: opens OptionAct's pad-style dialog through showSkinDialog.
 */
package com.alnofen.fbaapp;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

/**
 * Pad style preference: opens the pad-style dialog.
 */
class VpadStyleClickListener implements OnPreferenceClickListener {
	final OptionAct option;

	VpadStyleClickListener(OptionAct option) {
		this.option = option;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		this.option.showSkinDialog();
		// True tells the preference framework the click was handled.
		return true;
	}

}
