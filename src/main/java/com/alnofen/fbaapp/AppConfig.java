package com.alnofen.fbaapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * App-wide folders and settings. Every folder lies under appDir on external storage and ends in
 * "/". Settings live in the default SharedPreferences; the preference screen owns titleSource and
 * keyEnabled.
 */
public class AppConfig {
	public static String appDir, baseDir, saveDir, stateDir, picDir, skinDir, imageRootPath;
	/** The running game's ROM path, set by FbaActivity. */
	public static String helpPage = "";

	public static int menuMode, boardIndex, typeIndex, titleSource;
	public static boolean keyEnabled;
	public static int[][] keyMap = new int[4][16];
	public static int[] keyStatesA = new int[16];
	public static int[] keyStatesB = new int[16];
	/** One bit for each of the six buttons. */
	public static final int[] keyMasks = { 1, 2, 4, 8, 16, 32 };
	public static HashMap<String, GameItemInfo> gameInfoMap = new HashMap<String, GameItemInfo>();

	private static final String TAG = "FBA";

	/**
	 * Sets every folder under root and makes the ones that are missing.
	 */
	static void setAppDir(String root) {
		appDir = root;
		baseDir = root + "base/";
		saveDir = root + "save/";
		stateDir = root + "state/";
		picDir = root + "pic/";
		skinDir = root + "skin/";
		imageRootPath = root + "ipsimg/";
		String[] dirs = { baseDir, saveDir, stateDir, picDir, skinDir, imageRootPath, root + "roms" };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}

	private static SharedPreferences prefs(Context ctx) {
		setAppDir(Environment.getExternalStorageDirectory().getPath() + "/fbaapp/");
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/** The two values that the preference screen writes. */
	private static void readPreferenceScreen(SharedPreferences sp) {
		titleSource = Integer.parseInt(sp.getString("titleSource", "0"));
		keyEnabled = sp.getBoolean("keyEnabled", false);
	}

	public static void loadSettings(Context ctx) {
		SharedPreferences sp = prefs(ctx);
		readPreferenceScreen(sp);
		menuMode = sp.getInt("menuMode", 0);
		boardIndex = sp.getInt("boardIndex", 0);
		typeIndex = sp.getInt("typeIndex", 0);
		for (int p = 0; p < keyMap.length; p++) {
			for (int k = 0; k < keyMap[p].length; k++) {
				keyMap[p][k] = sp.getInt("keyMap_" + p + "_" + k, 0);
			}
		}
		// By default keys 4-9 (indices 6-11) each press one button and keys 0-3 press none.
		for (int i = 0; i < 16; i++) {
			int def = (i >= 6 && i < 12) ? keyMasks[i - 6] : 0;
			keyStatesA[i] = sp.getInt("keyStatesA_" + i, def);
			keyStatesB[i] = sp.getInt("keyStatesB_" + i, def);
		}
		GameFileHelper.speed = sp.getInt("speed", 8);
		GameFileHelper.turboEnabled = sp.getBoolean("turbo", false);
		GameFileHelper.screenRatio = sp.getInt("screenRatio", 0);
		GameFileHelper.frameSkip = sp.getInt("frameSkip", -1);
		if (gameInfoMap.isEmpty()) {
			loadGameInfo(ctx);
		}
	}

	/**
	 * Reads assets/gamelist.txt, one "name,board,type" line per known game.
	 */
	private static void loadGameInfo(Context ctx) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open("gamelist.txt")));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] cols = line.trim().split(",");
				if (cols.length == 3) {
					gameInfoMap.put(cols[0].toLowerCase(), new GameItemInfo(Integer.parseInt(cols[1]), Integer.parseInt(cols[2])));
				}
			}
			reader.close();
		} catch (Exception e) {
			Log.w(TAG, "game list: " + e);
		}
	}

	/**
	 * Writes the settings back and the engine's settings file at getSettingsPath.
	 */
	public static void saveConfig(Context ctx) {
		SharedPreferences sp = prefs(ctx);
		readPreferenceScreen(sp);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("menuMode", menuMode);
		editor.putInt("boardIndex", boardIndex);
		editor.putInt("typeIndex", typeIndex);
		for (int p = 0; p < keyMap.length; p++) {
			for (int k = 0; k < keyMap[p].length; k++) {
				editor.putInt("keyMap_" + p + "_" + k, keyMap[p][k]);
			}
		}
		for (int i = 0; i < 16; i++) {
			editor.putInt("keyStatesA_" + i, keyStatesA[i]);
			editor.putInt("keyStatesB_" + i, keyStatesB[i]);
		}
		editor.putInt("speed", GameFileHelper.speed);
		editor.putBoolean("turbo", GameFileHelper.turboEnabled);
		editor.putInt("screenRatio", GameFileHelper.screenRatio);
		editor.putInt("frameSkip", GameFileHelper.frameSkip);
		editor.commit();
		GameFileHelper.write(getSettingsPath(ctx));
	}

	public static String getSettingsPath(Context ctx) {
		return ctx.getFilesDir().getPath() + "/fba.cfg";
	}

	static String loadPath(Context ctx) {
		return prefs(ctx).getString("currentPath", appDir + "roms");
	}

	/** Keeps the list's folder and its filter for the next start. */
	static void saveCurrentPath(Context ctx, String path) {
		prefs(ctx).edit().putString("currentPath", path).putInt("menuMode", menuMode)
				.putInt("boardIndex", boardIndex).putInt("typeIndex", typeIndex).commit();
	}

	static boolean isRomFile(String path) {
		String name = path.toLowerCase();
		return name.endsWith(".zip") || name.endsWith(".7z") || name.endsWith(".fba");
	}

	/** "/x/game1.zip" gives "game1". */
	public static String getRomName(String path) {
		String name = getDisplayName(path);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	static String getDisplayName(String path) {
		return new File(path).getName();
	}

	static String toRomPath(String path) {
		return new File(path).getAbsolutePath();
	}

	static String getRomFileInfo(String path) {
		File file = new File(path);
		return file.getName() + "  " + file.length() + " Bytes";
	}

	/** Bit 0 of the engine's ROM info is the working flag; bits 1-3 hold the player count. */
	static String formatRomInfo(int info) {
		return ((info & 1) != 0 ? "Working" : "Not working") + ", players: " + ((info >> 1) & 7);
	}

	static boolean getBooleanPref(Context ctx, String key, boolean def) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, def);
	}

	static void putPref(Context ctx, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
	}

	static int getSkinIndex(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("skinIndex", 0);
	}

	static void saveSkinIndex(Context ctx, int index) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("skinIndex", index).commit();
	}

	/** The file's text, or "" when it cannot be read. */
	static String readFile(String path) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			Log.w(TAG, "read " + path + ": " + e);
		}
		return text.toString();
	}

	static void logEvent(String event) {
		Log.i(TAG, event);
	}

	static void debugLog(String msg) {
		Log.d(TAG, msg);
	}
}
