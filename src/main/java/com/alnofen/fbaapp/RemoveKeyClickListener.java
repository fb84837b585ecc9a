package com.alnofen.fbaapp;

import android.view.View;

/**
 * Remove button of the key picker: clears the key's mapping (0 = none), saves and closes.
 */
class RemoveKeyClickListener implements View.OnClickListener {
	final RemoveKeyButton button;

	RemoveKeyClickListener(RemoveKeyButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		KeySelect keySelect = this.button.keySelect;
		AppConfig.keyMap[keySelect.playerIndex][keySelect.keyIndex] = 0;
		AppConfig.saveConfig(keySelect);
		keySelect.finish();
	}

}
