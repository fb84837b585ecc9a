package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Frame-skip spinner of the screen settings window. The list is shifted by one: entry 0 ("Auto")
 * is frame skip -1, entry 1 is 0.
 */
class FrameSkipSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameSettingScreen activity;

	FrameSkipSelectedListener(GameSettingScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.activity.frameSkip = position - 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
