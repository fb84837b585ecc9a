package com.alnofen.fbaapp;

/**
 * Sort state holder of the game list. The list only creates it; sorting itself is the
 * activity's sorting flag.
 */
class SortHelper {
	final GameListAct activity;

	SortHelper(GameListAct activity) {
		this.activity = activity;
	}
}
