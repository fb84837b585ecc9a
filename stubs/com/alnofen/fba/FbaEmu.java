// Stand-in for the native emulator engine, which cannot be had here: a small engine state
// (current ROM, frame counter, cheats, patches) kept in Java; ROM texts, cheats and IPS patches
// are read from plain text files under appDir, saved states and screenshots are real files.
package com.alnofen.fba;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * Emulator engine: ROM info, cheats, IPS patches, game start, save/load state and screenshots.
 */
public class FbaEmu {
	static String appDir = "";
	static String currentRom = "";
	static int frameCount;
	static final ArrayList<String> cheatNames = new ArrayList<String>();
	static final ArrayList<ArrayList<String>> cheatOptions = new ArrayList<ArrayList<String>>();
	static final TreeMap<Integer, Integer> cheatValues = new TreeMap<Integer, Integer>();
	static final ArrayList<String> patches = new ArrayList<String>();

	/** Stores appDir and makes romName the current game. */
	public static void soInit(int mode, String appDir, String settingsPath, String romName,
			String saveDir, Context ctx) {
		FbaEmu.appDir = appDir;
		setGame(romName);
	}

	/** Stores appDir, the root of the ips/ folder. */
	public static void ipsInit(String appDir) {
		FbaEmu.appDir = appDir;
	}

	/** Group 0: ROM text index from rominfo/romName.txt; group 1: name of cheat index. */
	public static String getRomText(String romName, int group, int index) {
		if (group == 1) {
			return index < cheatNames.size() ? cheatNames.get(index) : "";
		}
		return readValue(romName, String.valueOf(index), "");
	}

	/** 1 = "info" of the ROM text file, 2 = cheat count, 3 = "buttons" (6 by default). */
	public static int getRomInfo(String romName, int what) {
		if (what == 2) {
			return cheatNames.size();
		}
		String value = what == 3 ? readValue(romName, "buttons", "6") : readValue(romName, "info", "0");
		return Integer.parseInt(value.trim());
	}

	/** Paths of ips/romName/*.dat, sorted by name. */
	public static ArrayList<String> getIpsPatchList(String romName) {
		ArrayList<String> list = new ArrayList<String>();
		File[] files = new File(appDir + "ips/" + romName).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.getName().toLowerCase().endsWith(".dat")) {
					list.add(f.getPath());
				}
			}
		}
		return list;
	}

	/** The patch file's text. */
	public static String getIpsPatchDesc(String patchPath) {
		return readText(patchPath);
	}

	public static int getCheatOptionCount(int cheat) {
		return cheatOptions.get(cheat).size();
	}

	public static String getCheatOptionName(int cheat, int option) {
		return cheatOptions.get(cheat).get(option);
	}

	public static void cheatEnable(int cheat, int value) {
		cheatValues.put(cheat, value);
	}

	/** Starts the ROM file with the given patch files; false when the file does not exist. */
	public static boolean startGame(String romPath, String[] ipsPatches) {
		File rom = new File(romPath);
		if (!rom.isFile()) {
			return false;
		}
		setGame(rom.getName().replaceFirst("\\.[^.]*$", ""));
		if (ipsPatches != null) {
			for (String p : ipsPatches) {
				patches.add(new File(p).getName());
			}
		}
		return true;
	}

	/** Writes the state file and statePath+".png"; false when no game runs. */
	public static boolean saveState(String statePath) {
		if (currentRom.length() == 0) {
			return false;
		}
		frameCount++;
		StringBuilder text = new StringBuilder("rom=" + currentRom + "\nframe=" + frameCount + "\n");
		for (String p : patches) {
			text.append("patch=").append(p).append('\n');
		}
		for (Integer c : cheatValues.keySet()) {
			text.append("cheat=").append(c).append(',').append(cheatValues.get(c)).append('\n');
		}
		try {
			new File(statePath).getAbsoluteFile().getParentFile().mkdirs();
			Files.write(new File(statePath).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			return false;
		}
		return writePng(statePath + ".png");
	}

	/** Restores a state of the current game; false when missing or of another game. */
	public static boolean loadState(String statePath) {
		String[] lines = readText(statePath).split("\r?\n");
		if (!lines[0].equals("rom=" + currentRom)) {
			return false;
		}
		patches.clear();
		cheatValues.clear();
		for (String line : lines) {
			if (line.startsWith("frame=")) {
				frameCount = Integer.parseInt(line.substring(6));
			} else if (line.startsWith("patch=")) {
				patches.add(line.substring(6));
			} else if (line.startsWith("cheat=")) {
				String[] pair = line.substring(6).split(",");
				cheatValues.put(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
			}
		}
		return true;
	}

	/** Writes a PNG of the current screen; false when no game runs. */
	public static boolean saveScreenshot(String pngPath) {
		if (currentRom.length() == 0) {
			return false;
		}
		frameCount++;
		return writePng(pngPath);
	}

	/** Restarts the game: frame counter back to 0, cheats off. */
	public static void reset() {
		frameCount = 0;
		cheatValues.clear();
	}

	/** Stops the game. */
	public static void exit() {
		setGame("");
	}

	static void setGame(String romName) {
		currentRom = romName;
		frameCount = 0;
		cheatValues.clear();
		patches.clear();
		cheatNames.clear();
		cheatOptions.clear();
		for (String line : readText(appDir + "cheats/" + romName + ".txt").split("\r?\n")) {
			if (line.startsWith("cheat=")) {
				cheatNames.add(line.substring(6));
				cheatOptions.add(new ArrayList<String>());
			} else if (line.startsWith("option=") && !cheatOptions.isEmpty()) {
				cheatOptions.get(cheatOptions.size() - 1).add(line.substring(7));
			}
		}
	}

	static String readValue(String romName, String key, String def) {
		for (String line : readText(appDir + "rominfo/" + romName + ".txt").split("\r?\n")) {
			if (line.startsWith(key + "=")) {
				return line.substring(key.length() + 1);
			}
		}
		return def;
	}

	static String readText(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/** A 160x90 picture filled with a colour made from the game name and frame counter. */
	static boolean writePng(String pngPath) {
		Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | ((currentRom.hashCode() * 31 + frameCount * 0x10203) & 0xFFFFFF));
		File file = new File(pngPath);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}
}
