package com.alnofen.fbaapp;

/**
 * Events of the ROM list that GameListAct handles.
 */
public interface GameListListener {
	boolean onFileLongPress(String romPath);

	boolean onStateFileChosen(String statePath);
}
