package com.alnofen.fbaapp;

/**
 * "Save game" button of the combination key window: stores the slots, speed and turbo for the
 * running game and closes.
 */
class SaveGameListener extends SaveAllListener {
	SaveGameListener(GameSettingCombiKey activity) {
		super(activity);
	}

	@Override
	void save() {
		GameFileHelper.saveGame(this.activity, AppConfig.helpPage);
	}

}
