package com.alnofen.rom;

import com.alnofen.fbaapp.AppConfig;
import com.alnofen.fbaapp.GameFileHelper;
import com.alnofen.fbaapp.GameItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists a ROM folder: its folders first, then the files that AppConfig.menuMode lets through.
 */
public class RomUtil {

	/**
	 * Mode 0 keeps all files, 1 the known games, 2 the favourites, 3 the games of boardIndex and 4
	 * those of typeIndex. Returns null when the folder cannot be read.
	 */
	public static RomEntry[] listRoms(File dir, boolean sorting) {
		File[] files = dir.listFiles();
		if (files == null) {
			return null;
		}
		if (sorting) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
		}
		List<RomEntry> dirs = new ArrayList<RomEntry>();
		List<RomEntry> roms = new ArrayList<RomEntry>();
		for (File file : files) {
			if (file.isDirectory()) {
				dirs.add(new RomEntry(file));
			} else if (accepts(file)) {
				roms.add(new RomEntry(file));
			}
		}
		dirs.addAll(roms);
		return dirs.toArray(new RomEntry[dirs.size()]);
	}

	private static boolean accepts(File file) {
		GameItemInfo info = AppConfig.gameInfoMap.get(AppConfig.getRomName(file.getPath()).toLowerCase());
		switch (AppConfig.menuMode) {
		case 1:
			return info != null;
		case 2:
			return GameFileHelper.isFavourite(file.getAbsolutePath());
		case 3:
			return info != null && info.board == AppConfig.boardIndex;
		case 4:
			return info != null && info.type == AppConfig.typeIndex;
		default:
			return true;
		}
	}
}
