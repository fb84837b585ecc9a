package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alnofen.util.BitmapUtil;
import com.athena.kof98mgv4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OptionActTest {

	@Before
	public void setUp() {
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
	}

	/** Writes the skin's file set (as hasSkinFiles lists it) as small real PNGs. */
	static File makeSkin(String name, boolean analog) {
		List<String> names = new ArrayList<String>();
		for (String b : "1 2 3 4 A B COIN L1 R1 START X Y".split(" ")) {
			names.add("BUTTON_" + b + ".png");
			names.add("BUTTON_" + b + "_P.png");
		}
		for (String p : new String[] { "", "2", "3", "4" }) names.add("BUTTON_PLAYER" + p + ".png");
		if (analog) {
			names.add("ANALOG.png");
			names.add("ANALOG_2.png");
		} else {
			for (String d : new String[] { "", "_DOWN", "_LEFT", "_RIGHT", "_UP" }) names.add("BUTTON_DPAD" + d + ".png");
		}
		File dir = new File(AppConfig.skinDir, name);
		for (String n : names) BitmapUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), dir + "/" + n);
		return dir;
	}

	static OptionAct open() {
		return Robolectric.buildActivity(OptionAct.class).setup().get();
	}

	static void click(OptionAct act, String key) {
		act.findPreference(key).performClick(act.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean checked(ListView list, int row) {
		return ((CheckedTextView) list.getChildAt(row).findViewById(R.id.checkedTextView)).isChecked();
	}

	@Test
	public void settingsScreenSavesOnPause() {
		ActivityController<OptionAct> controller = Robolectric.buildActivity(OptionAct.class).setup();
		OptionAct act = controller.get();
		assertTrue(act.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		((CheckBoxPreference) act.findPreference("keyEnabled")).setChecked(true);
		AppConfig.boardIndex = 3;
		controller.pause();
		AppConfig.boardIndex = 0;
		AppConfig.loadSettings(act);
		assertEquals(3, AppConfig.boardIndex);
		assertTrue(AppConfig.keyEnabled);
		AppConfig.boardIndex = 0;
	}

	@Test
	public void padStyleDialogSavesThePickedSkin() {
		File pad = makeSkin("pad", true);
		makeSkin("pad", false);
		OptionAct act = open();
		click(act, "vpad_style_dialg");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) dialog.findViewById(R.id.ListView01);
		assertEquals(6, list.getCount());
		assertTrue(((Map) list.getItemAtPosition(0)).get("ItemImage") instanceof Bitmap);
		assertEquals("pad (digital)", ((Map) list.getItemAtPosition(5)).get("ItemTitle"));
		assertTrue(checked(list, 0));

		// A built-in row saves only its index.
		shadowOf(list).performItemClick(1);
		assertFalse(dialog.isShowing());
		assertEquals(1, AppConfig.getSkinIndex(act));
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		assertNull(sp.getString("PREF_CUSTOM_SKIN_PATH", null));

		// Row 5 is custom skin 1 (offset 4): its path and type are saved too.
		click(act, "vpad_style_dialg");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		list = (ListView) dialog.findViewById(R.id.ListView01);
		assertTrue(checked(list, 1));
		shadowOf(list).performItemClick(5);
		assertTrue(checked(list, 5));
		assertFalse(checked(list, 1));
		assertEquals(5, AppConfig.getSkinIndex(act));
		assertEquals(pad.getAbsolutePath(), sp.getString("PREF_CUSTOM_SKIN_PATH", null));
		assertEquals("digital", sp.getString("PREF_CUSTOM_SKIN_TYPE", null));

		click(act, "vpad_style_dialg");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(checked((ListView) dialog.findViewById(R.id.ListView01), 5));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void skinEntriesNeedTheFullFileSetAndGetAnIcon() {
		File both = makeSkin("both", true);
		makeSkin("both", false);
		BitmapUtil.saveBitmap(Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888), both + "/icon2.png");
		File stick = makeSkin("stick", true);
		File broken = makeSkin("broken", false);
		new File(broken, "BUTTON_DPAD_UP.png").delete();
		makeSkin(".hidden", true);
		OptionAct act = open();

		assertTrue(act.hasSkinFiles(stick.getPath(), true));
		assertFalse(act.hasSkinFiles(stick.getPath(), false));
		assertFalse(act.hasSkinFiles(broken.getPath(), false));

		List<String> titles = new ArrayList<String>();
		for (SkinEntry se : act.listSkins()) {
			titles.add(se.title + "/" + se.type + "/" + se.icon.getWidth());
		}
		Collections.sort(titles);
		// A missing icon is drawn 240 wide and saved; an existing icon is used as it is.
		assertEquals("[both (analog)/analog/240, both (digital)/digital/12, stick (analog)/analog/240]", titles.toString());
		assertTrue(new File(stick, "icon1.png").exists());
		assertFalse(new File(stick, "icon2.png").exists());
	}

	@Test
	public void resetClearsSettingsBackToDefaults() {
		OptionAct act = open();
		AppConfig.menuMode = 2;
		AppConfig.keyMap[0][0] = 29;
		AppConfig.saveConfig(act);
		AppConfig.saveSkinIndex(act, 5);
		PreferenceManager.getDefaultSharedPreferences(act).edit().putBoolean("keyEnabled", true).commit();

		click(act, "key_reset_config");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, AppConfig.menuMode);
		assertEquals(0, AppConfig.keyMap[0][0]);
		assertFalse(AppConfig.keyEnabled);
		assertEquals(0, AppConfig.getSkinIndex(act));
		assertFalse(((CheckBoxPreference) open().findPreference("keyEnabled")).isChecked());
	}

	@Test
	public void feedbackStartsAMail() {
		OptionAct act = open();
		click(act, "key_feedback");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto", intent.getData().getScheme());
		assertTrue(intent.hasExtra(Intent.EXTRA_SUBJECT));
	}
}
