package com.alnofen.fbaapp;

/**
 * Builds the list rows of the scanned romFiles off the main thread.
 */
class ScanThread extends Thread {
	final GameListAct activity;

	ScanThread(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.setGameRomFiles(this.activity.romFiles);
	}
}
