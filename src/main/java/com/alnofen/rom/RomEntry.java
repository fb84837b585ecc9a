package com.alnofen.rom;

import java.io.File;

/**
 * One entry of a ROM folder.
 */
public class RomEntry {
	public File file;

	public RomEntry(File file) {
		this.file = file;
	}
}
