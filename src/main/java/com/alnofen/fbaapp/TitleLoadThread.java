package com.alnofen.fbaapp;

/**
 * Loads the title file under baseDir off the main thread, then asks the handler to scan.
 */
class TitleLoadThread extends Thread {
	final GameListAct activity;

	TitleLoadThread(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadTitleMap(AppConfig.baseDir + "title.txt");
		this.activity.handler.sendEmptyMessage(1);
	}
}
