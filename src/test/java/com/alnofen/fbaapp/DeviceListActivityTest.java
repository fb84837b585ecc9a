package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.athena.kof98mgv4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	@Before
	public void setUp() {
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
				Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
	}

	static BluetoothDevice device(String name, String address) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	static DeviceListActivity open() {
		return Robolectric.buildActivity(DeviceListActivity.class).setup().get();
	}

	static String row(DeviceListActivity act, int listId, int position) {
		return (String) ((ListView) act.findViewById(listId)).getItemAtPosition(position);
	}

	static void broadcast(DeviceListActivity act, Intent intent) {
		act.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pairedDeviceRowReturnsItsAddress() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device("Pad", "00:11:22:33:AA:BB")));
		DeviceListActivity act = open();
		assertEquals("Pad\n00:11:22:33:AA:BB", row(act, R.id.paired_devices, 0));
		assertEquals(View.VISIBLE, act.findViewById(R.id.title_paired_devices).getVisibility());

		shadowOf((ListView) act.findViewById(R.id.paired_devices)).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("00:11:22:33:AA:BB", shadowOf(act).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(act.isFinishing());
	}

	@Test
	public void scanAddsFoundDevicesUntilDiscoveryEnds() {
		DeviceListActivity act = open();
		View scan = act.findViewById(R.id.button_scan);
		scan.performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals("Scanning for devices...", act.getTitle().toString());
		assertEquals(View.GONE, scan.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.title_new_devices).getVisibility());

		broadcast(act, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Stick", "11:22:33:44:55:66")));
		broadcast(act, new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		assertEquals("Select a device", act.getTitle().toString());
		assertEquals(1, ((ListView) act.findViewById(R.id.new_devices)).getCount());

		shadowOf((ListView) act.findViewById(R.id.new_devices)).performItemClick(0);
		assertEquals("11:22:33:44:55:66", shadowOf(act).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
	}

	@Test
	public void emptyListsGetAPlaceholderRow() {
		DeviceListActivity act = open();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertEquals("No paired devices", row(act, R.id.paired_devices, 0));
		assertEquals(View.GONE, act.findViewById(R.id.title_paired_devices).getVisibility());

		// A paired device found again is skipped.
		BluetoothDevice paired = device("Pad", "00:11:22:33:AA:BB");
		shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
		act.findViewById(R.id.button_scan).performClick();
		broadcast(act, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, paired));
		broadcast(act, new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		assertEquals(1, ((ListView) act.findViewById(R.id.new_devices)).getCount());
		assertEquals("No devices found", row(act, R.id.new_devices, 0));
	}
}
