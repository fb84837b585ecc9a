package com.alnofen.fbaapp;

/**
 * "Save game" button of the screen settings window: stores ratio and frame skip for the running
 * game and closes.
 */
class ScreenSaveGameListener extends ScreenSaveAllListener {
	ScreenSaveGameListener(GameSettingScreen activity) {
		super(activity);
	}

	@Override
	void save() {
		GameFileHelper.saveGame(this.activity, AppConfig.helpPage);
	}

}
