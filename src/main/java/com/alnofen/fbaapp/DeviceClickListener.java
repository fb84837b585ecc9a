package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Device row click: stops discovery and returns the row's device address to the caller.
 */
class DeviceClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;

	DeviceClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String info = ((TextView) view).getText().toString();
		// Only a device row ("name\naddress") holds an address; the "No ..." rows have none.
		if (!info.contains("\n")) {
			return;
		}
		// Discovery is costly and the connection is about to be made.
		this.activity.bluetoothAdapter.cancelDiscovery();

		// The MAC address is the last 17 characters of the row.
		String address = info.substring(info.length() - 17);

		Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

}
