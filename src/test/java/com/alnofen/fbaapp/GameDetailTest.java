/*
 * Robolectric tests for the game detail screen, opened with the romPath, romTitle and startMode
 * extras that the list screen sends. setUp points the rom and patch paths at game1 under
 * AppConfig.appDir and writes a stub rom. Each test first lays down the files it needs (rom info,
 * screenshots, state slots, patch .dat files and their pictures), then opens the screen. It then
 * checks views, adapter rows, started intents and files on disk. tearDown resets static AppConfig
 * fields and the static bitmap cache, which live longer than any one activity and would otherwise
 * carry into the next test.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnofen.fba.FbaActivity;
import com.alnofen.util.BitmapUtil;
import com.athena.kof98mgv4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The game detail screen: info, screenshots, state slots, IPS patches, start and return. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	Context ctx;
	String rom, ips;
	/**
	 * Kept so a test can pause and resume the same activity instance.
	 */
	ActivityController<GameDetail> controller;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		AppConfig.loadSettings(ctx);
		rom = AppConfig.appDir + "roms/game1.zip";
		// The patch folder is named after the rom's base name, game1, under ips/.
		ips = AppConfig.appDir + "ips/game1/";
		write(rom, "rom");
	}

	@After
	public void tearDown() {
		// Static config touched by the start-key test is put back, so key handling in later tests
		// starts disabled.
		AppConfig.helpPage = "";
		AppConfig.keyEnabled = false;
		AppConfig.keyMap[0][1] = 0;
		// Cached bitmaps would otherwise be shown for files a later test writes under the same
		// path.
		GameDetail.bitmapCache.clear();
	}

	static void write(String path, String text) throws Exception {
		// Creates any missing folders so that a test can write to any path under appDir.
		new File(path).getParentFile().mkdirs();
		Files.write(new File(path).toPath(), text.getBytes("UTF-8"));
	}

	static void png(String path) {
		// A 4x4 red image; tests read pixel (0,0) to confirm that a shown picture came from this
		// file.
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		BitmapUtil.saveBitmap(b, path);
	}

	/** Opens the screen as GameListAct does. */
	GameDetail open() {
		Intent intent = new Intent(ctx, GameDetail.class).putExtra("romPath", rom)
				.putExtra("romTitle", "Game One").putExtra("startMode", 0);
		controller = Robolectric.buildActivity(GameDetail.class, intent).setup();
		// Idles the main looper after setup so anything posted to it during creation has run
		// before the test reads views.
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	static View row(ListAdapter adapter, ViewGroup parent, int i) {
		// A null convertView makes the adapter build a new row, with no recycled view.
		return adapter.getView(i, null, parent);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int redAt(View row) {
		// Only valid when the view is an ImageView holding a BitmapDrawable; it casts without
		// checking.
		return ((BitmapDrawable) ((ImageView) row).getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void showsTitleAndRomInfo() throws Exception {
		// Keys 1, 2, 5 and 6 give the title, maker, year and system, and info=5 feeds
		// formatRomInfo. The expected text is "Game One @ 1998(Neo Geo)", then SNK, then the
		// formatted info, then the file info.
		write(AppConfig.appDir + "rominfo/game1.txt", "1=Game One\n2=SNK\n5=1998\n6=Neo Geo\ninfo=5\n");
		GameDetail d = open();
		assertEquals("Game One", d.titleView.getText().toString());
		assertEquals(ctx.getString(R.string.DetailTitle), d.topBarView.getText().toString());
		assertEquals("Game One @ 1998(Neo Geo)\nSNK\n" + AppConfig.formatRomInfo(5) + "\n"
				+ AppConfig.getRomFileInfo(rom), d.infoView.getText().toString());
	}

	@Test
	public void galleryTakesOnlyThisRomsPngs() throws Exception {
		// Only game1_1.png qualifies. game10_1 has another base name, game1.png has no _n suffix,
		// the .jpg has the wrong type and xgame1_3 has a prefix.
		for (String n : new String[] { "game1_1.png", "game10_1.png", "game1.png", "game1_2.jpg", "xgame1_3.png" }) {
			write(AppConfig.picDir + n, "x");
		}
		assertEquals(Arrays.asList(AppConfig.picDir + "game1_1.png"), open().imagePaths);
	}

	@Test
	public void deletesSelectedScreenshot() throws Exception {
		png(AppConfig.picDir + "game1_1.png");
		png(AppConfig.picDir + "game1_2.png");
		GameDetail d = open();
		View picture = d.picGallery.getAdapter().getView(0, null, d.picGallery);
		// Gallery items take the screen's pictureHeight as their layout height.
		assertEquals(d.pictureHeight, picture.getLayoutParams().height);
		assertEquals(Color.RED, redAt(picture));
		// The first picture is selected by default, so the delete item acts on index 0.
		assertEquals(0, d.selectedImage);
		String selected = d.imagePaths.get(0);
		d.onContextItemSelected(new RoboMenuItem(R.string.MenuDelImage));
		assertFalse(new File(selected).exists());
		assertEquals(ctx.getString(R.string.delete_success_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(1, d.picGallery.getAdapter().getCount());
	}

	@Test
	public void slotTitlesFollowGridPositions() throws Exception {
		// Slots 0 and 2 exist, so grid positions 0 and 1 hold slots 0 and 2.
		write(AppConfig.stateDir + "game1.0", "s");
		write(AppConfig.stateDir + "game1.2", "s");
		long time = 1500000000000L;
		new File(AppConfig.stateDir + "game1.2").setLastModified(time);
		GameDetail d = open();
		// The expected title is the slot number plus one, then the file's last-modified time as
		// yy/MM/dd HH:mm:ss in the default time zone. For example, slot 2 shows as "State 3:"
		// followed by that date.
		String date = new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date(time));
		assertTrue(text(row(d.saveGrid.getAdapter(), d.saveGrid, 0), R.id.item_text).startsWith("State 1:"));
		assertEquals("State 3:" + date, text(row(d.saveGrid.getAdapter(), d.saveGrid, 1), R.id.item_text));
	}

	@Test
	public void stateSlotLoadsAndDeletes() throws Exception {
		String slot2 = AppConfig.stateDir + "game1.2";
		write(AppConfig.stateDir + "game1.0", "s");
		write(slot2, "s");
		// A slot's picture sits next to it, named after the state file with .png added.
		png(slot2 + ".png");
		GameDetail d = open();
		assertEquals(Color.RED, redAt(row(d.saveGrid.getAdapter(), d.saveGrid, 1).findViewById(R.id.item_image)));
		// A long press on grid position 1 (slot 2) opens a dialog; its item 0 loads the slot.
		d.saveGrid.getOnItemLongClickListener().onItemLongClick(d.saveGrid, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent load = shadowOf(d).getNextStartedActivity();
		assertEquals(FbaActivity.class.getName(), load.getComponent().getClassName());
		// Loading sends start mode 1 and the slot's path, where a plain start sends 0.
		assertEquals(1, load.getIntExtra("startMode", 0));
		assertEquals(slot2, load.getStringExtra("statePath"));
		d.saveGrid.getOnItemLongClickListener().onItemLongClick(d.saveGrid, null, 1, 1);
		// Item 1 deletes both the state file and its picture, and the grid drops to one slot.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(new File(slot2).exists() || new File(slot2 + ".png").exists());
		assertEquals(ctx.getString(R.string.delete_success_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(1, d.saveGrid.getAdapter().getCount());
	}

	@Test
	public void patchViewsShareOneSelection() throws Exception {
		write(ips + "a.dat", "Group/Patch1");
		write(ips + "b.dat", "Group/Patch2");
		// A picture at imageRootPath/game1/ that shares the .dat file's name is shown for patch a.
		png(AppConfig.imageRootPath + "game1/a.png");
		GameDetail d = open();
		d.stateRadioGroup.check(R.id.radioIpsSnap);
		// The snapshot view reuses saveGrid and swaps its adapter to ipsAdapter.
		assertSame(d.ipsAdapter, d.saveGrid.getAdapter());
		View snap = row(d.ipsAdapter, d.saveGrid, 0);
		// Row text is the one-based patch index, a colon, then the description.
		assertEquals("1:Group/Patch1", text(snap, R.id.item_text));
		assertEquals(Color.RED, redAt(snap.findViewById(R.id.item_image)));
		// Clicking a row sets the static ipsEnabled entry and shows checkMarkDrawable as the row's
		// left drawable.
		d.saveGrid.performItemClick(snap, 0, 0);
		assertTrue(GameDetail.ipsEnabled[0]);
		assertSame(d.checkMarkDrawable, ((TextView) snap.findViewById(R.id.item_check)).getCompoundDrawables()[0]);

		d.stateRadioGroup.check(R.id.radioIpsTree);
		ListAdapter tree = d.mainTreeView.getAdapter();
		assertEquals(View.VISIBLE, d.mainTreeView.getVisibility());
		assertEquals("Group", text(row(tree, d.mainTreeView, 0), R.id.demo_list_item_description));
		// Row 0 is the group and rows 1 and 2 are its patches. Row 1 starts checked because the
		// grid click above already enabled it.
		assertTrue(((CheckBox) row(tree, d.mainTreeView, 1).findViewById(R.id.demo_list_checkbox)).isChecked());
		((CheckBox) row(tree, d.mainTreeView, 2).findViewById(R.id.demo_list_checkbox)).performClick();
		assertTrue(GameDetail.ipsEnabled[1]);
		// Checking the box for row 2 enables patch 1 and records tree id 1 in checkedIds.
		assertTrue(d.checkedIds.contains(1L));
		d.mainTreeView.performItemClick(row(tree, d.mainTreeView, 0), 0, 0);
		// Clicking the group row collapses it to one row, and a second click expands it back to
		// three.
		assertEquals(1, tree.getCount());
		d.mainTreeView.performItemClick(row(tree, d.mainTreeView, 0), 0, 0);
		assertEquals(3, tree.getCount());

		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("PREF_IPS_DETAIL2", true).commit();
		d.stateRadioGroup.check(R.id.radioStates);
		// After the preference is changed, switching away and back rebuilds the tree, and leaf
		// rows now show the whole description.
		d.stateRadioGroup.check(R.id.radioIpsTree);
		assertEquals("Group/Patch2", text(row(tree, d.mainTreeView, 2), R.id.demo_list_item_description));
	}

	@Test
	public void patchTreeListsEachGroupBeforeItsOwnChildren() throws Exception {
		String[] descs = { "A/Sub/x", "B/y", "A/z", "Solo" };
		for (int i = 0; i < descs.length; i++) {
			// Files a.dat to d.dat take the descriptions in order, and each description is split
			// on '/' into nested groups.
			write(ips + (char) ('a' + i) + ".dat", descs[i]);
		}
		GameDetail d = open();
		d.stateRadioGroup.check(R.id.radioIpsTree);
		ListAdapter tree = d.mainTreeView.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < tree.getCount(); i++) {
			View r = row(tree, d.mainTreeView, i);
			// Group rows hide the checkbox and leaf rows show it. The loop adds '/' after group
			// names so the expected string shows the nesting.
			boolean leaf = r.findViewById(R.id.demo_list_checkbox).getVisibility() == View.VISIBLE;
			rows.append(text(r, R.id.demo_list_item_description)).append(leaf ? " " : "/ ");
		}
		// Each group is directly followed by its own children. A holds Sub (with x) and z, then B
		// holds y, and Solo sits at top level.
		assertEquals("A/ Sub/ x z B/ y Solo ", rows.toString());
		// The row's tree id leads to its own patch: "A/z" is c.dat.
		((CheckBox) row(tree, d.mainTreeView, 3).findViewById(R.id.demo_list_checkbox)).performClick();
		// Only index 2 is set, which matches c.dat, the file holding "A/z".
		assertArrayEquals(new boolean[] { false, false, true, false }, GameDetail.ipsEnabled);
	}

	@Test
	public void startsGameWithEnabledPatches() throws Exception {
		write(ips + "a.dat", "P1");
		write(ips + "b.dat", "P2");
		GameDetail d = open();
		d.stateRadioGroup.check(R.id.radioIpsSnap);
		// Enabling patch 1 (b.dat) in the grid is what makes the apply box visible.
		d.saveGrid.performItemClick(row(d.ipsAdapter, d.saveGrid, 1), 1, 1);
		assertEquals(View.VISIBLE, d.applyIpsBox.getVisibility());
		d.applyIpsBox.performClick();
		d.startButton.performClick();
		Intent started = shadowOf(d).getNextStartedActivity();
		assertEquals(FbaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(rom, started.getStringExtra("romPath"));
		assertEquals(0, started.getIntExtra("startMode", -1));
		// With the apply box ticked, the start intent lists only the enabled patch, b.dat.
		assertArrayEquals(new String[] { ips + "b.dat" }, started.getStringArrayExtra("ipsPatches"));

		AppConfig.keyMap[0][1] = KeyEvent.KEYCODE_BUTTON_START;
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START);
		// START is mapped in keyMap[0][1], but while keyEnabled is false the key starts nothing.
		d.dispatchKeyEvent(key);
		assertNull(shadowOf(d).getNextStartedActivity());
		AppConfig.keyEnabled = true;
		// Once keyEnabled is set, the same key is consumed and starts the game with the same rom.
		assertTrue(d.dispatchKeyEvent(key));
		assertEquals(rom, shadowOf(d).getNextStartedActivity().getStringExtra("romPath"));

		Robolectric.buildActivity(FbaActivity.class, started).setup();
		// Building the engine activity from the start intent records the rom path in
		// AppConfig.helpPage.
		assertEquals(rom, AppConfig.helpPage);
		// The engine runs game1: a screenshot command gives its picture.
		ctx.sendBroadcast(new Intent("GameMenuAct.action").putExtra("game cmd", 10));
		ShadowLooper.idleMainLooper();
		// The screenshot is named after the rom's base name with the first index, _1.
		assertTrue(new File(AppConfig.picDir + "game1_1.png").exists());
	}

	@Test
	public void emptyPatchStripLaysOutAgainAtANewWidth() {
		MyGallery strip = new MyGallery(ctx);
		strip.layout(0, 0, 400, 100);
		strip.layout(0, 0, 800, 100);
		// A gallery with no adapter, laid out at 400 and then at 800 wide, ends with exactly one
		// child.
		assertEquals(1, strip.getChildCount());
	}

	@Test
	public void menuOpensSettingsAndAbout() {
		GameDetail d = open();
		// The activity fills a RoboMenu so that items can be looked up by id and passed to the
		// selection handler.
		Menu menu = new RoboMenu(d);
		d.onCreateOptionsMenu(menu);
		d.onOptionsItemSelected(menu.findItem(R.id.setting));
		assertEquals(OptionAct.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals(HelpAct.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumeRereadsPicturesAndStates() throws Exception {
		GameDetail d = open();
		png(AppConfig.picDir + "game1_1.png");
		write(AppConfig.stateDir + "game1.3", "s");
		// The picture and state are written after open(), so only pause and resume can bring them
		// in.
		controller.pause().resume();
		assertEquals(1, d.picGallery.getAdapter().getCount());
		assertEquals(1, d.saveGrid.getAdapter().getCount());
		// Slot 3 is the only slot, so grid position 0 reads "State 4".
		assertTrue(text(row(d.saveGrid.getAdapter(), d.saveGrid, 0), R.id.item_text).startsWith("State 4:"));
	}
}
