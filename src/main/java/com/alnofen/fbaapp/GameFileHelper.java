package com.alnofen.fbaapp;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Play settings of the running game, kept per game in <appDir>config/<name>.cfg or globally in the
 * settings, and the favourites list in <appDir>favorites.txt.
 */
public class GameFileHelper {
	public static int speed = 8;
	public static boolean turboEnabled;
	public static int screenRatio;
	public static int frameSkip = -1;
	/** Button count of the running game. */
	public static int combiSlots = 6;

	private static String gameFilePath(String romPath) {
		return AppConfig.appDir + "config/" + AppConfig.getRomName(romPath) + ".cfg";
	}

	/**
	 * Loads the global settings, then the game's own file over them when it has one.
	 */
	public static void loadGame(Context ctx, String romPath) {
		AppConfig.loadSettings(ctx);
		File file = new File(gameFilePath(romPath));
		if (file.exists()) {
			try {
				Properties p = new Properties();
				FileInputStream in = new FileInputStream(file);
				p.load(in);
				in.close();
				speed = Integer.parseInt(p.getProperty("speed"));
				turboEnabled = Boolean.parseBoolean(p.getProperty("turbo"));
				screenRatio = Integer.parseInt(p.getProperty("screenRatio"));
				frameSkip = Integer.parseInt(p.getProperty("frameSkip"));
				for (int i = 0; i < 16; i++) {
					AppConfig.keyStatesA[i] = Integer.parseInt(p.getProperty("keyStatesA_" + i));
					AppConfig.keyStatesB[i] = Integer.parseInt(p.getProperty("keyStatesB_" + i));
				}
			} catch (Exception e) {
				Log.w("FBA", "game file: " + e);
			}
		}
	}

	/** "Save all": the values become the global settings. */
	static void saveGlobal(Context ctx) {
		AppConfig.saveConfig(ctx);
	}

	/** "Save game": the values are kept for this game only. */
	static void saveGame(Context ctx, String romPath) {
		write(gameFilePath(romPath));
	}

	/**
	 * Writes the play settings and combination keys as key=value lines.
	 */
	static void write(String path) {
		Properties p = new Properties();
		p.setProperty("speed", String.valueOf(speed));
		p.setProperty("turbo", String.valueOf(turboEnabled));
		p.setProperty("screenRatio", String.valueOf(screenRatio));
		p.setProperty("frameSkip", String.valueOf(frameSkip));
		for (int i = 0; i < 16; i++) {
			p.setProperty("keyStatesA_" + i, String.valueOf(AppConfig.keyStatesA[i]));
			p.setProperty("keyStatesB_" + i, String.valueOf(AppConfig.keyStatesB[i]));
		}
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			p.store(out, null);
			out.close();
		} catch (Exception e) {
			Log.w("FBA", "write " + path + ": " + e);
		}
	}

	private static List<String> readFavourites() {
		List<String> list = new ArrayList<String>();
		for (String line : AppConfig.readFile(AppConfig.appDir + "favorites.txt").split("\n")) {
			if (line.length() > 0) {
				list.add(line);
			}
		}
		return list;
	}

	public static boolean isFavourite(String romPath) {
		return readFavourites().contains(romPath);
	}

	/**
	 * Adds (add true) or removes the ROM in the favourites list.
	 */
	static void handleGameFile(Context ctx, String romPath, boolean add) {
		List<String> list = readFavourites();
		list.remove(romPath);
		if (add) {
			list.add(romPath);
		}
		try {
			FileWriter writer = new FileWriter(AppConfig.appDir + "favorites.txt");
			for (String path : list) {
				writer.write(path + "\n");
			}
			writer.close();
		} catch (Exception e) {
			Log.w("FBA", "favourites: " + e);
		}
	}
}
