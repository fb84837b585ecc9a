/*
 * Robolectric tests for the ROM browser. Each test fills appDir/roms/test with empty files of
 * chosen sizes, can save that folder as the current path, then builds the activity and settles it.
 * Scans finish through a progress dialog, so settle alternates short sleeps with main-looper idles
 * until that dialog is gone. Rows are read from act.gameList, a list of maps keyed GamePath,
 * GameName, GameTitle and GameThumb. Row 0 holds the current folder and clicking it goes up, so
 * the row and titles helpers start at index 1. Popup filters, dialogs, long-press menus and menu
 * items are driven through shadows, and the list is settled after each.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** The ROM list screen: browse, titles, filters, sort, game menu, options menu, scroll overlay. */
@RunWith(RobolectricTestRunner.class)
public class GameListActTest {
	Context ctx;
	File dir;
	ActivityController<GameListAct> controller;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		AppConfig.loadSettings(ctx);
		dir = new File(AppConfig.appDir + "roms/test");
		// Each test starts from this folder; files left by earlier tests in the same environment
		// are not cleared here.
		dir.mkdirs();
	}

	static File rom(File folder, String name, int size) throws Exception {
		File f = new File(folder, name);
		RandomAccessFile r = new RandomAccessFile(f, "rw");
		// setLength makes a file of exactly that size without writing content, which is all the
		// size text needs.
		r.setLength(size);
		r.close();
		return f;
	}

	void roms(String... names) throws Exception {
		for (String name : names) {
			rom(dir, name, 10);
		}
	}

	GameListAct open(boolean saveDir) throws Exception {
		if (saveDir) {
			// Saving the path makes the list open in dir. open(false) keeps whatever was stored,
			// which tests use to check that a folder or filter persists.
			AppConfig.saveCurrentPath(ctx, dir.getPath());
		}
		controller = Robolectric.buildActivity(GameListAct.class).setup();
		return settle(controller.get());
	}

	/** Waits for the scan threads, running the main looper until the last progress dialog closes. */
	static GameListAct settle(GameListAct act) throws Exception {
		// At most 300 rounds of 10 ms, about three seconds, before the test fails.
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			// Checked after idling, so a dialog dismissal posted to the main looper has already
			// run.
			if (!act.progressDialog.isShowing()) {
				return act;
			}
		}
		fail("scan did not end");
		return act;
	}

	@Test
	public void browsesSavedFolderAndKeepsIt() throws Exception {
		File sub = new File(dir, "sub");
		sub.mkdir();
		rom(sub, "notes.txt", 1);
		// Only folders and zip, 7z and fba files are listed, so readme.txt gets no row (-1).
		roms("game1.zip", "game2.7z", "game3.fba", "readme.txt");
		new File(AppConfig.baseDir + "icon").mkdirs();
		FileOutputStream icon = new FileOutputStream(AppConfig.baseDir + "icon/game1.ico");
		// An icon file at baseDir/icon/<base name>.ico, written as PNG, becomes game1's thumbnail
		// bitmap. game2 has no icon and gets the rom_icon resource id.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		icon.close();
		GameListAct act = open(true);
		assertEquals(dir.getPath(), act.gameList.get(0).get("GamePath"));
		assertEquals(1, row(act, "sub"));
		// A folder row's GameName counts its files; notes.txt counts even though it is not a rom.
		assertEquals("files:1", cell(act, "sub", "GameName"));
		assertEquals(-1, row(act, "readme.txt"));
		ImageView thumb = (ImageView) view(act, "game1.zip").findViewById(R.id.GameThumb);
		assertEquals(cell(act, "game1.zip", "GameThumb"), ((BitmapDrawable) thumb.getDrawable()).getBitmap());
		assertEquals(com.example.pp.R.drawable.rom_icon, cell(act, "game2.7z", "GameThumb"));

		click(act, row(act, "sub"));
		assertEquals(sub.getPath(), act.currentPath);
		assertEquals(1, act.gameList.size());
		// sub has no roms, so only the up row remains and the no-files message is toasted.
		assertEquals(ctx.getString(R.string.nofile_found_msg), ShadowToast.getTextOfLatestToast());
		click(act, 0);
		assertEquals(dir.getPath(), act.currentPath);
		click(act, row(act, "game2.7z"));
		// peek leaves the intent queued so started() can still take it.
		Intent intent = shadowOf(act).peekNextStartedActivity();
		assertEquals(GameDetail.class.getName(), started(act));
		assertEquals(new File(dir, "game2.7z").getPath(), intent.getStringExtra("romPath"));
		// romTitle is the file name without its extension.
		assertEquals("game2", intent.getStringExtra("romTitle"));

		click(act, row(act, "sub"));
		controller.pause();
		// Pausing inside sub stores that folder, so a new activity opened without saving starts
		// there.
		assertEquals(sub.getPath(), open(false).gameList.get(0).get("GamePath"));
	}

	@Test
	public void showsTitlesAndColours() throws Exception {
		// Title source "1" reads baseDir/title.txt, written in GBK as base name, comma, quoted
		// title.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("titleSource", "1").commit();
		FileOutputStream out = new FileOutputStream(AppConfig.baseDir + "title.txt");
		out.write("game1,\"Title One\"\n".getBytes("GBK"));
		out.close();
		roms("game1.zip", "game2.zip", "sf2.zip");
		// game2 gets a .dat file in saveDir. The expected colours are red for game1, blue for
		// game2 and black for sf2.
		new File(AppConfig.saveDir + "game2.dat").createNewFile();
		GameListAct act = open(true);
		assertEquals("Title One", cell(act, "game1.zip", "GameTitle"));
		// GameName is the file name, two spaces, then the size in parentheses.
		assertEquals("game1.zip  (10 Bytes)", cell(act, "game1.zip", "GameName"));
		assertEquals("game2", cell(act, "game2.zip", "GameTitle"));
		assertEquals(Color.RED, colour(act, "game1.zip"));
		assertEquals(Color.BLUE, colour(act, "game2.zip"));
		assertEquals(Color.BLACK, colour(act, "sf2.zip"));

		new File(AppConfig.baseDir + "title.txt").delete();
		// With the title file gone, a reopened list falls back to the base name.
		assertEquals("game1", cell(open(true), "game1.zip", "GameTitle"));
	}

	static View view(GameListAct act, String name) {
		return list(act).getAdapter().getView(row(act, name), null, list(act));
	}

	static int colour(GameListAct act, String name) {
		return ((TextView) view(act, name).findViewById(R.id.GameTitle)).getCurrentTextColor();
	}

	@Test
	public void popupAndDialogsFilterTheList() throws Exception {
		new File(dir, "sub").mkdir();
		roms("sf2.zip", "kof98.zip", "mslug.zip", "mine.zip");
		GameListAct act = open(true);
		// Six rows: the up row, sub and four roms.
		assertEquals(6, act.gameList.size());
		Button button = popup(act, 1);
		assertEquals(1, AppConfig.menuMode);
		assertEquals(act.popupItems.get(1), button.getText().toString());
		// Popup item 1 sets menuMode to 1, labels the button with that item and drops mine.zip,
		// leaving five rows.
		assertEquals(5, act.gameList.size());
		assertEquals(-1, row(act, "mine.zip"));

		popup(act, 3);
		// Popup item 3 opens a dialog, and its entry 3 filters to NEOGEO, which removes sf2.
		latestDialog().clickOnItem(3);
		settle(act);
		assertEquals("NEOGEO", button.getText().toString());
		assertEquals(4, act.gameList.size());
		assertEquals(-1, row(act, "sf2.zip"));

		popup(act, 4);
		latestDialog().clickOnItem(2);
		settle(act);
		assertEquals("Shooting", button.getText().toString());
		// Popup item 4's entry 2, Shooting, leaves only sub and mslug.
		assertEquals(List.of("sub", "mslug"), titles(act));

		controller.pause();
		AppConfig.menuMode = 0;
		// Even with the static menuMode cleared, a reopened list gets back both the button label
		// and the filter.
		act = open(false);
		assertEquals("Shooting", ((Button) act.findViewById(R.id.menuBtn)).getText().toString());
		assertEquals(List.of("sub", "mslug"), titles(act));
	}

	@Test
	public void sortingItemFlipsSortAndRescans() throws Exception {
		roms("b.zip", "A.zip", "c.zip");
		GameListAct act = open(true);
		shadowOf(act).clickMenuItem(R.id.sorting);
		settle(act);
		assertTrue(act.sorting);
		// After the sorting item, titles come in the order A, b, c.
		assertEquals(List.of("A", "b", "c"), titles(act));
		shadowOf(act).clickMenuItem(R.id.sorting);
		settle(act);
		// A second click of the same item turns sorting off again.
		assertFalse(act.sorting);
	}

	@Test
	public void gameMenuHandlesFavouritesAndDelete() throws Exception {
		File game1 = rom(dir, "game1.zip", 10);
		File game2 = rom(dir, "game2.zip", 10);
		GameListAct act = open(true);
		// A long press on the up row is not handled, so no menu opens.
		assertFalse(longPress(act, 0));
		assertTrue(longPress(act, row(act, "game1.zip")));
		// The game menu has three items: item 0 adds a favourite, item 1 removes one and item 2
		// deletes the file.
		assertEquals(3, latestDialog().getItems().length);
		latestDialog().clickOnItem(0);
		assertTrue(GameFileHelper.isFavourite(game1.getAbsolutePath()));

		// Popup item 2 lists favourites only.
		popup(act, 2);
		assertEquals(List.of("game1"), titles(act));
		longPress(act, 1);
		latestDialog().clickOnItem(1);
		settle(act);
		assertFalse(GameFileHelper.isFavourite(game1.getAbsolutePath()));
		// After the only favourite is removed and the list rescanned, just the up row remains.
		assertEquals(1, act.gameList.size());

		popup(act, 0);
		longPress(act, row(act, "game2.zip"));
		latestDialog().clickOnItem(2);
		// Delete first asks for confirmation, and the file stays until the positive button is
		// pressed.
		assertTrue(game2.exists());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(act);
		assertFalse(game2.exists());
		assertEquals(List.of("game1"), titles(act));
	}

	@Test
	public void backOpensMenuAndMenuItemsAct() throws Exception {
		GameListAct act = open(true);
		// No options menu exists until Back is pressed down.
		assertNull(shadowOf(act).getOptionsMenu());
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(4, shadowOf(act).getOptionsMenu().size());
		// Back down opens the four-item menu; Back up does not finish the activity.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(act.isFinishing());
		shadowOf(act).clickMenuItem(R.id.setting);
		assertEquals(OptionAct.class.getName(), started(act));
		shadowOf(act).clickMenuItem(R.id.about);
		assertEquals(HelpAct.class.getName(), started(act));

		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// Exit must also finish other activities registered with AppHolder.
		AppHolder.getInstance().register(other);
		act.currentPath = AppConfig.appDir;
		shadowOf(act).clickMenuItem(R.id.exit);
		// Exit saves the current path as well as finishing.
		assertEquals(AppConfig.appDir, AppConfig.loadPath(ctx));
		assertTrue(act.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void scrollShowsLetterAndPositionSurvivesRescan() throws Exception {
		// Sixteen roms, a to p, so the list can scroll.
		for (char c = 'a'; c <= 'p'; c++) {
			roms(c + ".zip");
		}
		GameListAct act = open(true);
		shadowOf(act).clickMenuItem(R.id.sorting);
		settle(act);
		ListView list = list(act);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible position 5 is e, since position 0 is the up row and a starts at 1.
		scroll.onScroll(list, 5, 4, act.gameList.size());
		assertEquals(View.VISIBLE, act.overlayView.getVisibility());
		assertEquals("e", act.overlayView.getText().toString());
		long now = SystemClock.uptimeMillis();
		// Lifting the finger hides the letter overlay.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.INVISIBLE, act.overlayView.getVisibility());

		act.startScan();
		settle(act);
		// A rescan keeps the list at the same first visible position.
		assertEquals(5, list.getFirstVisiblePosition());
	}

	@Test
	public void sizeTextHasStrictBounds() throws Exception {
		rom(dir, "a.zip", 1024);
		rom(dir, "b.zip", 1025);
		rom(dir, "c.zip", 1024 * 1024);
		rom(dir, "d.zip", 1572864);
		rom(dir, "e.fba", 1536);
		GameListAct act = open(true);
		// 1024 stays in bytes, and 1025 becomes 1.0 KB (1025/1024 is about 1.001). 1048576 is
		// still shown in KB as 1024.0, and 1572864 is 1.5 MB. The .fba file shows "fba game"
		// instead of its name, with 1536 bytes as 1.5 KB.
		assertEquals("a.zip  (1024 Bytes)", cell(act, "a.zip", "GameName"));
		assertEquals("b.zip  (1.0 KB)", cell(act, "b.zip", "GameName"));
		assertEquals("c.zip  (1024.0 KB)", cell(act, "c.zip", "GameName"));
		assertEquals("d.zip  (1.5 MB)", cell(act, "d.zip", "GameName"));
		assertEquals("fba game  (1.5 KB)", cell(act, "e.fba", "GameName"));
	}

	@Test
	public void parentFolderRules() throws Exception {
		GameListAct act = open(true);
		act.currentPath = "/a/b";
		// The parent drops the last segment. "/a" gives the root, the root stays itself, and a
		// path with no slash comes back unchanged.
		assertEquals("/a", act.getParentDir());
		act.currentPath = "/a";
		assertEquals("/", act.getParentDir());
		act.currentPath = "/";
		assertEquals("/", act.getParentDir());
		act.currentPath = "a";
		assertEquals("a", act.getParentDir());
	}

	@Test
	public void titleFileParsing() throws Exception {
		GameListAct act = open(true);
		String path = AppConfig.baseDir + "titles.txt";
		FileOutputStream out = new FileOutputStream(path);
		// Lines are trimmed. Lines with no comma, an empty key or an empty title are skipped, a
		// duplicate key keeps the last title, and GBK text decodes back unchanged.
		out.write(("  game1,\"Title One\"  \nnocomma\n,\"lead\"\nempty,\"\"\n"
				+ "dup,\"A\"\ndup,\"B\"\nGame9,\"\u8857\u9738\"\n").getBytes("GBK"));
		out.close();
		act.loadTitleMap(path);
		assertEquals("Title One", act.titleMap.get("game1"));
		assertEquals("B", act.titleMap.get("dup"));
		assertEquals("\u8857\u9738", act.titleMap.get("Game9"));
		// Three entries survive: game1, dup and Game9.
		assertEquals(3, act.titleMap.size());
		act.loadTitleMap(path + ".none");
		// Loading a missing file still leaves the map empty, not holding the previous titles.
		assertTrue(act.titleMap.isEmpty());
	}

	static int row(GameListAct act, String name) {
		// Starts at 1 to skip the up row, matches on the file name of GamePath, and returns -1
		// when there is no match.
		for (int i = 1; i < act.gameList.size(); i++) {
			if (new File((String) act.gameList.get(i).get("GamePath")).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	static Object cell(GameListAct act, String name, String key) {
		return act.gameList.get(row(act, name)).get(key);
	}

	static List<String> titles(GameListAct act) {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i < act.gameList.size(); i++) {
			list.add((String) act.gameList.get(i).get("GameTitle"));
		}
		return list;
	}

	static String started(GameListAct act) {
		// Takes the next started intent off the queue, so each call sees a newer start.
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	static ListView list(GameListAct act) {
		return (ListView) act.findViewById(R.id.filelist);
	}

	static void click(GameListAct act, int position) throws Exception {
		// A null view is enough; the position also serves as the id.
		list(act).performItemClick(null, position, position);
		settle(act);
	}

	static boolean longPress(GameListAct act, int position) {
		// Calls the listener directly and returns whether it consumed the press.
		return list(act).getOnItemLongClickListener().onItemLongClick(list(act), null, position, position);
	}

	static Button popup(GameListAct act, int item) throws Exception {
		Button button = (Button) act.findViewById(R.id.menuBtn);
		button.performClick();
		assertTrue(act.popupWindow.isShowing());
		ListView items = (ListView) act.popupWindow.getContentView().findViewById(R.id.lv_list);
		// The popup always offers five choices and closes once one is picked.
		assertEquals(5, items.getCount());
		items.performItemClick(null, item, item);
		assertFalse(act.popupWindow.isShowing());
		settle(act);
		return button;
	}

	static ShadowAlertDialog latestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}
}
