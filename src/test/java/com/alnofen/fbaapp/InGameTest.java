/*
 * Robolectric tests that reach each in-game screen the way the app does: a running FbaActivity,
 * then a fresh GameMenuAct whose button closes it and starts or signals the next step, then the
 * screen itself. The engine keeps game state in static fields and writes state files as text lines
 * (rom, frame, patch, cheat), so a test saves a slot and reads the file to see what the engine
 * holds. AppConfig and GameFileHelper statics are shared across tests. setUp reloads settings and
 * writes a file at the ROM path, since the engine starts only an existing file. tearDown resets
 * the fields tests set by hand.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnofen.fba.FbaActivity;
import com.alnofen.fba.StateSelectListener;
import com.athena.kof98mgv4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/** The in-game screens: menu, state dialogs, cheats, combination keys, screen settings, key picker. */
@RunWith(RobolectricTestRunner.class)
public class InGameTest {
	Context ctx;
	String romPath;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		AppConfig.loadSettings(ctx);
		// The engine names the game after the file name without its extension, kof98, so state
		// slots are stateDir + "kof98." + slot number.
		romPath = AppConfig.appDir + "roms/kof98.zip";
		write(romPath, "rom");
	}

	@After
	public void tearDown() {
		// Tests set these fields directly, and they would otherwise carry into later tests; keyMap
		// goes back to a zeroed 4 by 16 table.
		AppConfig.helpPage = "";
		AppConfig.keyMap = new int[4][16];
		AppConfig.keyEnabled = false;
	}

	static void write(String path, String text) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileWriter w = new FileWriter(path);
		w.write(text);
		w.close();
	}

	FbaActivity startGame() {
		return build(FbaActivity.class, new Intent(ctx, FbaActivity.class).putExtra("romPath", romPath));
	}

	/** Clicks a button of a fresh in-game menu, which must close, and lets the broadcast arrive. */
	GameMenuAct menu(int buttonId) {
		GameMenuAct menu = Robolectric.buildActivity(GameMenuAct.class).setup().get();
		menu.findViewById(buttonId).performClick();
		// Draining the looper delivers the broadcast, so the game has acted before the caller
		// checks files or dialogs.
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
		return menu;
	}

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens a screen through its in-game menu button, as the app does. */
	<T extends Activity> T open(int buttonId, Class<T> cls) {
		// The screen is built from the intent the menu started, so any extras the menu adds reach
		// it.
		Intent intent = shadowOf(menu(buttonId)).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return build(cls, intent);
	}

	/** Saves the running game into a slot through the in-game menu; returns what the engine wrote. */
	String saveSlot(int slot) {
		menu(R.id.menuSaveState);
		// Item i saves to stateDir + "kof98." + i; the engine adds one to its frame counter before
		// writing, so the text holds the frame after the save.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(slot);
		return AppConfig.readFile(AppConfig.stateDir + "kof98." + slot);
	}

	@Test
	public void menuSavesAndLoadsStates() {
		FbaActivity game = startGame();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameMenuAct.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		menu(R.id.menuSaveState);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Eight slots, items 0 to 7.
		assertEquals(8, dialog.getListView().getAdapter().getCount());
		// The frame counter goes from 0 to 1 on this save, hence frame=1, with kof98.2.png written
		// beside the state.
		shadowOf(dialog).clickOnItem(2);
		String slot = AppConfig.stateDir + "kof98.2";
		assertTrue(AppConfig.readFile(slot).contains("frame=1\n") && new File(slot + ".png").exists());

		// Each screenshot also steps the frame counter, 1 to 2 and then 2 to 3; the files are
		// numbered _1 and _2.
		menu(R.id.menuGameShot);
		assertTrue(new File(AppConfig.picDir + "kof98_1.png").exists());
		menu(R.id.menuGameShot);
		assertTrue(new File(AppConfig.picDir + "kof98_2.png").exists());

		menu(R.id.menuLoadState);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The saved slot shows its screenshot.
		View row = dialog.getListView().getAdapter().getView(2, null, dialog.getListView());
		assertTrue(((ImageView) row.findViewById(R.id.StateImage)).getDrawable() instanceof BitmapDrawable);
		shadowOf(dialog).clickOnItem(2);
		// Back at the saved frame 1, not at frame 3 of the two screenshots.
		assertTrue(saveSlot(3).contains("frame=2\n"));

		// Restart sets the counter back to 0, so the next save writes frame=1.
		menu(R.id.menuRestartGame);
		assertTrue(saveSlot(4).contains("frame=1\n"));
		menu(R.id.menuCloseGame);
		assertTrue(game.isFinishing());
	}

	@Test
	public void menuInfoShowsGamePageElseSearchPage() throws Exception {
		startGame();
		GameMenuAct menu = menu(R.id.menuGameInfo);
		Intent help = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpAct.class.getName(), help.getComponent().getClassName());
		// With no page for the game, the menu points HelpAct at the search page.
		assertEquals("file:///android_asset/search.htm", help.getStringExtra("WEBVIEW_URL"));
		write(AppConfig.baseDir + "kof98.htm", "<p>KOF</p>");
		help = shadowOf(menu(R.id.menuGameInfo)).getNextStartedActivity();
		String page = "file://" + AppConfig.baseDir + "kof98.htm";
		assertEquals(page, help.getStringExtra("WEBVIEW_URL"));
		assertEquals(page, shadowOf(build(HelpAct.class, help).webView).getLastLoadedUrl());
	}

	@Test
	public void cheatsApplyChosenOptions() throws Exception {
		// Two cheats: Energy with Off and On, Power with Off, On and Max. The engine reads this
		// file when the game starts, so it is written first.
		write(AppConfig.appDir + "cheats/kof98.txt",
				"cheat=Energy\noption=Off\noption=On\ncheat=Power\noption=Off\noption=On\noption=Max\n");
		startGame();
		GameCheat cheat = open(R.id.menuCheat, GameCheat.class);
		assertEquals(2, cheat.cheatButtons.length);
		assertEquals("Power", cheat.cheatButtons[1].getText().toString());

		// Two clicks switch cheat 0 on and off again, so no cheat=0 line is saved below.
		cheat.cheatButtons[0].performClick();
		cheat.cheatButtons[0].performClick();
		cheat.cheatButtons[1].performClick();
		assertEquals(3, cheat.optionSpinner.getCount());
		cheat.optionSpinner.setSelection(2);
		// The spinner's selection listener runs only once the looper is drained; item 2 is Max.
		ShadowLooper.idleMainLooper();
		assertEquals(2, cheat.cheatValues[1]);
		// Apply passes the choices to the engine, whose saved state then lists cheat 1 at option 2
		// and nothing for cheat 0.
		cheat.findViewById(R.id.btnCheatApply).performClick();
		String state = saveSlot(0);
		assertTrue(state.contains("cheat=1,2\n") && !state.contains("cheat=0,"));
		assertTrue(cheat.isFinishing());

		cheat = open(R.id.menuCheat, GameCheat.class);
		cheat.cheatButtons[0].performClick();
		// Default clears the flag of a cheat just switched on.
		cheat.findViewById(R.id.btnCheatDefault).performClick();
		assertFalse(cheat.cheatEnabled[0]);
	}

	@Test
	public void combiKeysToggleClearAndSave() {
		// helpPage gets the ROM path; the per-game saves below are read back with loadGame on that
		// same path.
		AppConfig.helpPage = romPath;
		GameSettingCombiKey combi = open(R.id.menuCombiKey, GameSettingCombiKey.class);
		// Default: keys 4-9 each press one button, keys 0-3 none.
		assertTrue(combi.subKeyStates[4][0] && combi.subKeyStates[9][5] && !combi.keyActive[0]);
		// Sub key 2 on key 0 lights both the sub key and key 0; a second tap turns both off, since
		// key 0 then has no sub key left.
		combi.subKeyImages[0][2].performClick();
		assertTrue(combi.subKeyStates[0][2] && combi.keyActive[0]);
		assertEquals(R.drawable.key_y_on,
				shadowOf(combi.subKeyImages[0][2].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.key_c_on,
				shadowOf(combi.keyImages[0].getDrawable()).getCreatedFromResId());
		combi.subKeyImages[0][2].performClick();
		assertFalse(combi.keyActive[0]);
		assertEquals(R.drawable.key_c_off,
				shadowOf(combi.keyImages[0].getDrawable()).getCreatedFromResId());

		// Row 9 stays hidden until viewMore is tapped, and a second tap hides it again.
		View row9 = combi.findViewById(R.id.linearR);
		assertEquals(View.GONE, row9.getVisibility());
		combi.findViewById(R.id.viewMore).performClick();
		assertEquals(View.VISIBLE, row9.getVisibility());
		combi.findViewById(R.id.viewMore).performClick();
		assertEquals(View.GONE, row9.getVisibility());

		// Clear restores the defaults, so key 4 keeps its one button though it was just tapped
		// off.
		combi.subKeyImages[4][0].performClick();
		combi.findViewById(R.id.btnCombiKeyClear).performClick();
		assertTrue(combi.subKeyStates[4][0]);

		// Key 0 with sub keys 0 and 2 saves the mask 1 | 4 = 5 into keyStatesA[12], plus speed 12
		// and turbo, for this game only.
		combi.subKeyImages[0][0].performClick();
		combi.subKeyImages[0][2].performClick();
		combi.speedSeekBar.setProgress(12);
		combi.turboCheckBox.setChecked(true);
		combi.findViewById(R.id.btnCombiKeySaveGame).performClick();
		assertTrue(combi.isFinishing());
		GameFileHelper.loadGame(ctx, romPath);
		assertEquals(5, AppConfig.keyStatesA[12]);
		assertEquals(12, GameFileHelper.speed);
		assertTrue(GameFileHelper.turboEnabled);
		// Reloading the global settings brings back 0, so the per-game save left them unchanged.
		AppConfig.loadSettings(ctx);
		assertEquals(0, AppConfig.keyStatesA[12]);

		combi = open(R.id.menuCombiKey, GameSettingCombiKey.class);
		// Key 5 presses sub key 1 by default; adding sub key 2 gives 2 | 4 = 6, which Save All
		// writes to both keyStatesA[7] and keyStatesB[7].
		combi.subKeyImages[5][2].performClick();
		combi.findViewById(R.id.btnCombiKeySaveAll).performClick();
		AppConfig.loadSettings(ctx);
		assertEquals(2 | 4, AppConfig.keyStatesA[7]);
		assertEquals(2 | 4, AppConfig.keyStatesB[7]);
	}

	@Test
	public void keyMasksMapToSlotsAndBack() {
		// Sub key s is bit 1 << s: 5 is sub keys 0 and 2 on key 0, and 32 is sub key 5 on key 9.
		AppConfig.keyStatesA[12] = 5;
		AppConfig.keyStatesA[11] = 32;
		GameSettingCombiKey combi = open(R.id.menuCombiKey, GameSettingCombiKey.class);
		assertTrue(combi.subKeyStates[0][0] && !combi.subKeyStates[0][1] && combi.subKeyStates[0][2]);
		assertTrue(combi.subKeyStates[9][5] && combi.keyActive[9]);
		combi.subKeyImages[1][5].performClick();
		// saveKeyState copies key 0's mask 5 into keyStatesB[12], and key 1 with sub key 5 gives
		// 32 in keyStatesA[13].
		combi.saveKeyState();
		assertEquals(5, AppConfig.keyStatesB[12]);
		assertEquals(32, AppConfig.keyStatesA[13]);
	}

	@Test
	public void screenSettingsKeepChoicesAndSave() {
		AppConfig.helpPage = romPath;
		GameFileHelper.screenRatio = 1;
		GameFileHelper.frameSkip = 2;
		GameSettingScreen screen = open(R.id.menuScreen, GameSettingScreen.class);
		// Ratio 1 shows at position 1 and frame skip 2 at position 3: frame skip positions are the
		// value plus one, with position 0 for -1.
		assertEquals(1, screen.screenRatioSpinner.getSelectedItemPosition());
		assertEquals(3, screen.frameSkipSpinner.getSelectedItemPosition());
		screen.frameSkipSpinner.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(-1, screen.frameSkip);
		screen.frameSkipSpinner.setSelection(1);
		screen.screenRatioSpinner.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals(0, screen.frameSkip);
		screen.findViewById(R.id.btnScreenSaveGame).performClick();
		assertTrue(screen.isFinishing());
		GameFileHelper.loadGame(ctx, romPath);
		assertEquals(2, GameFileHelper.screenRatio);
		assertEquals(0, GameFileHelper.frameSkip);

		screen = open(R.id.menuScreen, GameSettingScreen.class);
		// Clear puts both spinners at position 0 and frame skip at -1.
		screen.findViewById(R.id.btnScreenClear).performClick();
		assertEquals(0, screen.screenRatioSpinner.getSelectedItemPosition());
		assertEquals(0, screen.frameSkipSpinner.getSelectedItemPosition());
		assertEquals(-1, screen.frameSkip);
		// Save All writes the screen's own fields to the global settings, which loadSettings
		// copies into GameFileHelper.
		screen.screenRatio = 1;
		screen.findViewById(R.id.btnScreenSaveAll).performClick();
		AppConfig.loadSettings(ctx);
		assertEquals(1, GameFileHelper.screenRatio);
		assertEquals(-1, GameFileHelper.frameSkip);
	}

	View pickerButton(KeySelect picker, int index) {
		// The picker's buttons are the children of its content view: 0 waits for a key, 1 removes
		// the binding, 2 cancels.
		ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void keyPickerSetsRemovesAndCancels() {
		OptionAct settings = OptionActTest.open();
		// Tapping the Start setting opens KeySelect; the same intent is reused below for each new
		// picker.
		OptionActTest.click(settings, "key_start");
		Intent intent = shadowOf(settings).getNextStartedActivity();
		KeySelect picker = build(KeySelect.class, intent);
		assertTrue(picker.getTitle().toString().endsWith(": Start"));
		pickerButton(picker, 0).performClick();
		// Only the release of the key binds it and closes the picker.
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertFalse(picker.isFinishing());
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		assertTrue(picker.isFinishing());
		// Clearing the slot in memory first shows that the binding came from the saved settings.
		AppConfig.keyMap[0][1] = 0;
		AppConfig.loadSettings(ctx);
		assertEquals(KeyEvent.KEYCODE_BUTTON_A, AppConfig.keyMap[0][1]);

		// GameDetail starts the game on that key.
		AppConfig.keyEnabled = true;
		GameDetail detail = build(GameDetail.class, new Intent().putExtra("romPath", romPath));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(FbaActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Its release starts nothing more.
		assertTrue(detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)));
		assertNull(shadowOf(detail).getNextStartedActivity());

		picker = build(KeySelect.class, intent);
		// Cancel closes the picker and keeps button A.
		pickerButton(picker, 2).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(KeyEvent.KEYCODE_BUTTON_A, AppConfig.keyMap[0][1]);
		picker = build(KeySelect.class, intent);
		// Remove closes the picker and saves the slot as 0.
		pickerButton(picker, 1).performClick();
		assertTrue(picker.isFinishing());
		AppConfig.loadSettings(ctx);
		assertEquals(0, AppConfig.keyMap[0][1]);
	}

	@Test
	public void stateDialogHandsOnlySavedSlotsToLoad() {
		final StringBuilder told = new StringBuilder();
		StateSelectListener recorder = new StateSelectListener() {
			public void onStateSelected(boolean save, int slot, String statePath) {
				told.append(save).append(slot).append(statePath).append(';');
			}

			public void onStateCancel() {
				told.append("cancel;");
			}
		};
		// No listener is set yet, so this save click reports nothing.
		SaveStateDialog states = new SaveStateDialog(ctx, romPath);
		states.showSaveDialog();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		states.setStateSelectListener(recorder);
		states.showSaveDialog();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// No slot file exists, so picking slot 0 to load reports nothing; only the save and the
		// cancel reach the listener.
		states.showLoadDialog();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The cancel report arrives once the looper runs.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("true3" + AppConfig.stateDir + "kof98.3;cancel;", told.toString());
	}
}
