package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ratio spinner of the screen settings window: the list position is the ratio value.
 */
class ScreenRatioSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameSettingScreen activity;

	ScreenRatioSelectedListener(GameSettingScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.activity.screenRatio = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
