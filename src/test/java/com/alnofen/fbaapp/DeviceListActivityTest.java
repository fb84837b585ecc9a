/*
 * Robolectric tests for the Bluetooth device picker, reached the way the app reaches it: the
 * settings screen's Bluetooth pad entry starts the picker for a result, and the test builds the
 * picker from that same intent. Devices are shadow Bluetooth objects. Found and discovery-finished
 * events arrive as broadcasts, and they only take effect after the main looper is idled. The tests
 * check rows of the form name, newline, address, the placeholder rows, the title, the result code
 * and whether the picker finishes.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
	/**
	 * Set by open(); the settings screen and the pick intent are kept so that the picker's result
	 * can be handed back to the same request.
	 */
	DeviceListActivity act;
	OptionAct settings;
	Intent pick;

	@Before
	public void setUp() {
		// Loads the app's settings into AppConfig for the test application before each test.
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
	}

	/**
	 * Gives a shadow device with this address and name; its bond state stays at the shadow default
	 * unless a test sets it.
	 */
	static BluetoothDevice device(String name, String address) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	/** Opens the picker from the settings' Bluetooth pad entry, as the app does. */
	void open() {
		settings = OptionActTest.open();
		OptionActTest.click(settings, "bluetooth_pad");
		// The picker is built from the intent the settings screen started for a result, not from a
		// fresh one, so receiveResult later matches that request.
		pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		act = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
	}

	ListView list(int id) {
		return (ListView) act.findViewById(id);
	}

	void broadcast(String action, BluetoothDevice device) {
		act.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Sent broadcasts are delivered on the main looper, so idling it runs the picker's
		// receiver before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pairedDeviceRowReturnsItsAddress() {
		// Bonded devices are set before open(), and the row is expected right after open() with no
		// scan.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device("Pad", "00:11:22:33:AA:BB")));
		open();
		assertEquals("Pad\n00:11:22:33:AA:BB", list(R.id.paired_devices).getItemAtPosition(0));
		assertEquals(View.VISIBLE, act.findViewById(R.id.title_paired_devices).getVisibility());
		// Discovery is started first so the click can show that choosing a device stops it.
		BluetoothAdapter.getDefaultAdapter().startDiscovery();
		shadowOf(list(R.id.paired_devices)).performItemClick(0);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("00:11:22:33:AA:BB", shadowOf(act).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(act.isFinishing());

		// The settings keep the address and show it.
		shadowOf(settings).receiveResult(pick, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		assertEquals("00:11:22:33:AA:BB", settings.findPreference("bluetooth_pad").getSummary());
		// A freshly opened settings screen shows the same summary, so the address outlives the
		// screen that received it.
		assertEquals("00:11:22:33:AA:BB", OptionActTest.open().findPreference("bluetooth_pad").getSummary());
	}

	@Test
	public void scanAddsFoundDevicesUntilDiscoveryEnds() {
		open();
		// Until a device is chosen, the result stays canceled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertEquals("No paired devices", list(R.id.paired_devices).getItemAtPosition(0));
		assertEquals(View.GONE, act.findViewById(R.id.title_paired_devices).getVisibility());
		View scan = act.findViewById(R.id.button_scan);
		scan.performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals("Scanning for devices...", act.getTitle().toString());
		assertEquals(View.GONE, scan.getVisibility());

		broadcast(BluetoothDevice.ACTION_FOUND, device("Stick", "11:22:33:44:55:66"));
		// The finished broadcast carries no device; it only restores the title after the found
		// device was added.
		broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
		assertEquals("Select a device", act.getTitle().toString());
		assertEquals("Stick\n11:22:33:44:55:66", list(R.id.new_devices).getItemAtPosition(0));
		assertEquals(1, list(R.id.new_devices).getCount());
	}

	@Test
	public void pairedFoundDevicesAreSkippedAndNoneFoundGetsARow() {
		open();
		BluetoothDevice paired = device("Pad", "00:11:22:33:AA:BB");
		// Bonded state is what makes the picker leave this found device out of the new-devices
		// list.
		shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
		act.findViewById(R.id.button_scan).performClick();
		broadcast(BluetoothDevice.ACTION_FOUND, paired);
		broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
		assertEquals(1, list(R.id.new_devices).getCount());
		assertEquals("No devices found", list(R.id.new_devices).getItemAtPosition(0));

		// Neither "No ..." row is a device.
		shadowOf(list(R.id.new_devices)).performItemClick(0);
		shadowOf(list(R.id.paired_devices)).performItemClick(0);
		// Clicking either placeholder row sets no result and leaves the picker open.
		assertNull(shadowOf(act).getResultIntent());
		assertFalse(act.isFinishing());
	}
}
