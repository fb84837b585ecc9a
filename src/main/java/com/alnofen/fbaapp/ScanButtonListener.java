package com.alnofen.fbaapp;

import android.view.View;

/**
 * Scan button: starts device discovery and hides the button.
 */
class ScanButtonListener implements View.OnClickListener {
	final DeviceListActivity activity;

	ScanButtonListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.doDiscovery();
		v.setVisibility(View.GONE);
	}

}
