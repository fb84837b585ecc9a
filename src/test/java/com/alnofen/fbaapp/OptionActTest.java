/*
 * Robolectric tests of OptionAct, the settings screen. They check that settings save on pause,
 * that reset restores defaults and that feedback starts a mail. They also check the pad style
 * dialog, which lists four built-in styles followed by custom skins found under skinDir. makeSkin
 * writes the image set a skin folder needs to be listed. click taps a preference and drains the
 * main looper so the dialog or activity it opens exists. State is checked through AppConfig
 * statics and the default shared preferences.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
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

@RunWith(RobolectricTestRunner.class)
public class OptionActTest {

	@Before
	public void setUp() {
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
	}

	/** Writes hasSkinFiles' file set as small PNGs. */
	static File makeSkin(String name, boolean analog) {
		List<String> names = new ArrayList<String>();
		for (String b : "1 2 3 4 A B COIN L1 R1 START X Y".split(" ")) {
			names.add("BUTTON_" + b);
			names.add("BUTTON_" + b + "_P");
		}
		// The -1 limit keeps the leading empty piece, giving BUTTON_PLAYER, BUTTON_PLAYER2, 3 and
		// 4.
		for (String p : ",2,3,4".split(",", -1)) names.add("BUTTON_PLAYER" + p);
		for (String d : (analog ? "ANALOG,ANALOG_2" : "BUTTON_DPAD,BUTTON_DPAD_DOWN,BUTTON_DPAD_LEFT,BUTTON_DPAD_RIGHT,BUTTON_DPAD_UP").split(",")) names.add(d);
		File dir = new File(AppConfig.skinDir, name);
		for (String n : names) BitmapUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), dir + "/" + n + ".png");
		return dir;
	}

	static OptionAct open() {
		return Robolectric.buildActivity(OptionAct.class).setup().get();
	}

	static void click(OptionAct act, String key) {
		act.findPreference(key).performClick(act.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView openSkinDialog(OptionAct act) {
		click(act, "vpad_style_dialg");
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ListView01);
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
		// boardIndex is set in memory only; the reload after it is reset to 0 shows that pause
		// saved it.
		AppConfig.boardIndex = 3;
		controller.pause();
		AppConfig.boardIndex = 0;
		AppConfig.loadSettings(act);
		assertEquals(3, AppConfig.boardIndex);
		assertTrue(AppConfig.keyEnabled);
	}

	@Test
	public void padStyleDialogSavesThePickedSkin() {
		File pad = makeSkin("pad", true);
		makeSkin("pad", false);
		OptionAct act = open();
		ListView list = openSkinDialog(act);
		// Four built-in rows plus two for pad, one per image set.
		assertEquals(6, list.getCount());
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageView)).getDrawable());

		// A built-in row saves only its index.
		shadowOf(list).performItemClick(1);
		// A tap on a row closes the dialog.
		assertFalse(act.dialog.isShowing());
		assertEquals(1, AppConfig.getSkinIndex(act));
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		assertNull(sp.getString("PREF_CUSTOM_SKIN_PATH", null));

		// Row 5 is custom skin 1 (offset 4): its path and type are saved too.
		list = openSkinDialog(act);
		assertTrue(checked(list, 1));
		shadowOf(list).performItemClick(5);
		assertTrue(checked(list, 5));
		assertFalse(checked(list, 1));
		assertEquals(5, AppConfig.getSkinIndex(act));
		assertEquals(pad.getAbsolutePath(), sp.getString("PREF_CUSTOM_SKIN_PATH", null));
		assertEquals("digital", sp.getString("PREF_CUSTOM_SKIN_TYPE", null));

		// The reopened dialog checks the saved row, and the negative button closes it unchanged.
		assertTrue(checked(openSkinDialog(act), 5));
		act.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(act.dialog.isShowing());
	}

	@Test
	public void skinEntriesNeedTheFullFileSetAndGetAnIcon() {
		// both holds both sets and a 12-wide icon2.png; stick has only the analog set; broken
		// lacks one d-pad image; .hidden starts with a dot. Only both, twice, and stick are
		// listed.
		File both = makeSkin("both", true);
		makeSkin("both", false);
		BitmapUtil.saveBitmap(Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888), both + "/icon2.png");
		File stick = makeSkin("stick", true);
		new File(makeSkin("broken", false), "BUTTON_DPAD_UP.png").delete();
		makeSkin(".hidden", true);

		List<String> entries = new ArrayList<String>();
		for (SkinEntry se : open().listSkins()) {
			entries.add(se.title + "/" + se.type + "/" + se.icon.getWidth());
		}
		// Sorted, as the order in which folders are listed is not fixed.
		Collections.sort(entries);
		// A missing icon is drawn 240 wide and saved; an existing icon is used as it is.
		assertEquals("[both (analog)/analog/240, both (digital)/digital/12, stick (analog)/analog/240]", entries.toString());
		// The drawn analog icon is saved as icon1.png, while the existing icon2.png served the
		// digital entry.
		assertTrue(new File(stick, "icon1.png").exists());
	}

	@Test
	public void resetClearsSettingsBackToDefaults() {
		ActivityController<OptionAct> controller = Robolectric.buildActivity(OptionAct.class).setup();
		OptionAct act = controller.get();
		// Non-default values in AppConfig, the skin index and a checkbox give reset something to
		// undo.
		AppConfig.menuMode = 2;
		AppConfig.saveConfig(act);
		AppConfig.saveSkinIndex(act, 5);
		((CheckBoxPreference) act.findPreference("keyEnabled")).setChecked(true);

		click(act, "key_reset_config");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, AppConfig.menuMode);
		assertFalse(AppConfig.keyEnabled);
		assertEquals(0, AppConfig.getSkinIndex(act));
		// The open screen shows the default.
		assertFalse(((CheckBoxPreference) controller.get().findPreference("keyEnabled")).isChecked());
	}

	@Test
	public void feedbackStartsAMail() {
		OptionAct act = open();
		click(act, "key_feedback");
		Intent intent = shadowOf(act).getNextStartedActivity();
		// A sendto intent with a mailto address and a subject.
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto", intent.getData().getScheme());
		assertTrue(intent.hasExtra(Intent.EXTRA_SUBJECT));
	}
}
