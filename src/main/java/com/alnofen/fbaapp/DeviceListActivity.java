package com.alnofen.fbaapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;

/**
 * Lists bonded devices and scans for new ones. The activity result starts as RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

	/**
	 * Key of the device address
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	BluetoothAdapter bluetoothAdapter;

	/*
	 * Newly discovered devices
	 */
	ArrayAdapter<String> newDevicesAdapter;

	/*
	 * Previously paired devices
	 */
	private ArrayAdapter<String> pairedDevicesAdapter;

	/*
	 * The on-click listener for all devices in the ListViews
	 */
	private AdapterView.OnItemClickListener deviceClickListener = new DeviceClickListener(
			this);

	/** 
	 * The BroadcastReceiver that listens for discovered devices and 
	 * for the end of discovery
	 */
	private final BroadcastReceiver deviceReceiver = new DeviceFoundReceiver(
			this);

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	final void doDiscovery() {
		// Without Bluetooth hardware there is nothing to scan.
		if (bluetoothAdapter == null) {
			return;
		}
		// The spinner only appears because onCreate requests FEATURE_INDETERMINATE_PROGRESS.
		setProgressBarIndeterminateVisibility(true);
		setTitle(com.athena.kof98mgv4.R.string.scanning);

		findViewById(com.athena.kof98mgv4.R.id.title_new_devices).setVisibility(View.VISIBLE);

		// Cancelling first makes the call below restart the scan rather than leave the running
		// one.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup the window
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// requestWindowFeature must come before setContentView; the platform throws if a feature
		// is requested after content is set.
		setContentView(com.example.pp.R.layout.device_list);

		// Set result CANCELED
		setResult(Activity.RESULT_CANCELED);

		((Button) findViewById(com.athena.kof98mgv4.R.id.button_scan))
				.setOnClickListener(new ScanButtonListener(this));

		pairedDevicesAdapter = new ArrayAdapter<String>(this,
				com.example.pp.R.layout.device_name);
		newDevicesAdapter = new ArrayAdapter<String>(this,
				com.example.pp.R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(com.athena.kof98mgv4.R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		ListView newDeviceListView = (ListView) findViewById(com.athena.kof98mgv4.R.id.new_devices);
		newDeviceListView.setAdapter(newDevicesAdapter);
		newDeviceListView.setOnItemClickListener(deviceClickListener);

		// Register for broadcast when device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// One receiver, two registrations; the single unregisterReceiver in onDestroy removes
		// both.
		this.registerReceiver(deviceReceiver, filter);

		// Register for broadcast when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(deviceReceiver, filter);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Null on a device without Bluetooth: it has no paired devices.
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter == null ? Collections.<BluetoothDevice>emptySet()
				: bluetoothAdapter.getBondedDevices();

		// With no bonded devices the list gets one placeholder row, so it is never empty. Device
		// rows are name, newline, address; the placeholder has no address part.
		if (pairedDevices.size() > 0) {
			findViewById(com.athena.kof98mgv4.R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				pairedDevicesAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}
		} else {
			String noDevices = getResources().getText(com.athena.kof98mgv4.R.string.none_paired)
					.toString();
			pairedDevicesAdapter.add(noDevices);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Null when no adapter was obtained in onCreate.
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}

		this.unregisterReceiver(deviceReceiver);
	}
}
