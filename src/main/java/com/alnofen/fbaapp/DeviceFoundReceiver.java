package com.alnofen.fbaapp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.athena.kof98mgv4.R;

/**
 * A device found receiver
 * @see android.content.BroadcastReceiver
 */
class DeviceFoundReceiver extends BroadcastReceiver {
	final DeviceListActivity activity;
	
	DeviceFoundReceiver(DeviceListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// When discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// Get the BluetoothDevice object from the Intent
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Skip devices that are already paired
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				this.activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			}
			// When discovery is finished, change the Activity title
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			this.activity.setProgressBarIndeterminateVisibility(false);
			this.activity.setTitle(R.string.select_device);
			// A placeholder row goes into the same adapter, so the list is never empty after
			// discovery.
			if (this.activity.newDevicesAdapter.getCount() == 0) {
				String noDevices = this.activity.getResources().getText(R.string.none_found).toString();
				this.activity.newDevicesAdapter.add(noDevices);
			}
		}
	}

}
