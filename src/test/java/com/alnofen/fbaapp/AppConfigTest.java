/*
 * Robolectric tests of AppConfig and GameFileHelper: the printed start rows, settings kept across
 * save and load, per-game files over global ones, and ROM name rules. Tests share AppConfig's
 * static fields, so each sets the values it checks.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/** The start, the settings and per-game files, and the ROM file rules. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
	Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// Reloads settings before every test so static values left by an earlier test are
		// replaced.
		AppConfig.loadSettings(ctx);
	}

	static void file(File f, int size) throws Exception {
		RandomAccessFile r = new RandomAccessFile(f, "rw");
		// Only the length is set, so the file sizes shown in the rows are known exactly.
		r.setLength(size);
		r.close();
	}

	@Test
	public void startPrintsTheSavedFolderRows() throws Exception {
		File dir = new File(AppConfig.appDir + "start");
		new File(dir, "sub").mkdirs();
		file(new File(dir, "game1.zip"), 2048);
		file(new File(dir, "game2.fba"), 300);
		file(new File(dir, "notes.txt"), 5);
		System.setProperty("folder", dir.getPath());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured here; the finally block restores System.out and clears the property
		// even if start throws.
		System.setOut(new PrintStream(printed, true));
		try {
			new StartApp().start();
		} finally {
			System.setOut(out);
			System.clearProperty("folder");
		}
		String rows = printed.toString();
		assertTrue(rows, rows.contains(" | " + dir.getPath() + " | " + dir.getPath() + "\n"));
		assertTrue(rows, rows.contains("sub | files:0 | " + dir.getPath() + "/sub\n"));
		// 2048 bytes are shown as 2.0 KB, while 300 bytes stay in bytes.
		assertTrue(rows, rows.contains("game1 | game1.zip  (2.0 KB) | " + dir.getPath() + "/game1.zip\n"));
		assertTrue(rows, rows.contains("game2 | fba game  (300 Bytes) | " + dir.getPath() + "/game2.fba\n"));
		// notes.txt is not a ROM file, so no row for it is expected.
		assertFalse(rows, rows.contains("notes"));
		assertTrue(new File("target/start.png").length() > 0);
	}

	@Test
	public void settingsSurviveSaveAndLoad() {
		AppConfig.menuMode = 3;
		AppConfig.boardIndex = 2;
		AppConfig.keyMap[1][4] = 99;
		AppConfig.keyStatesA[12] = 5;
		GameFileHelper.frameSkip = 2;
		AppConfig.saveConfig(ctx);
		// Zeroing the fields proves the values checked below come from the reload, not from
		// memory.
		AppConfig.menuMode = AppConfig.boardIndex = AppConfig.keyMap[1][4] = AppConfig.keyStatesA[12] = 0;
		GameFileHelper.frameSkip = 0;
		AppConfig.loadSettings(ctx);
		assertEquals(3, AppConfig.menuMode);
		assertEquals(2, AppConfig.boardIndex);
		assertEquals(99, AppConfig.keyMap[1][4]);
		assertEquals(5, AppConfig.keyStatesA[12]);
		assertEquals(2, GameFileHelper.frameSkip);
		assertTrue(AppConfig.readFile(AppConfig.getSettingsPath(ctx)).contains("frameSkip=2"));
		// With the default preferences cleared, the reload must fall back to the defaults,
		// including frame skip -1.
		ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0).edit().clear().commit();
		AppConfig.loadSettings(ctx);
		assertEquals(0, AppConfig.menuMode);
		assertEquals(AppConfig.keyMasks[0], AppConfig.keyStatesA[6]);
		assertEquals(-1, GameFileHelper.frameSkip);
	}

	@Test
	public void gameFileOverridesGlobalSettings() {
		GameFileHelper.speed = 3;
		GameFileHelper.saveGame(ctx, "/roms/game1.zip");
		GameFileHelper.speed = 12;
		GameFileHelper.saveGlobal(ctx);
		// A different folder and extension still find the game1 file saved above, so the file is
		// matched by ROM name alone.
		GameFileHelper.loadGame(ctx, "/other/game1.7z");
		assertEquals(3, GameFileHelper.speed);
		// game2 has no file of its own, so the global speed applies.
		GameFileHelper.loadGame(ctx, "/roms/game2.zip");
		assertEquals(12, GameFileHelper.speed);
	}

	@Test
	public void romFileRules() {
		assertEquals("game1", AppConfig.getRomName("/x/game1.zip"));
		assertEquals("game1.zip", AppConfig.getDisplayName("/x/game1.zip"));
		assertTrue(AppConfig.isRomFile("/x/a.ZIP") && AppConfig.isRomFile("a.7z") && AppConfig.isRomFile("a.fba"));
		assertFalse(AppConfig.isRomFile("/x/notes.txt") || AppConfig.isRomFile("/x/zip"));
		assertEquals("Working, players: 2", AppConfig.formatRomInfo(5));
	}
}
