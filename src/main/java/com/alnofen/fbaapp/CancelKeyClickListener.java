package com.alnofen.fbaapp;

import android.view.View;

/**
 * Cancel button of the key picker: closes it and leaves the mapping as it is.
 */
class CancelKeyClickListener implements View.OnClickListener {
	final CancelKeyButton button;

	CancelKeyClickListener(CancelKeyButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		this.button.keySelect.finish();
	}

}
