package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Option spinner of the cheat window: the chosen option becomes the value of the selected cheat.
 */
class CheatOptionSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameCheat activity;

	CheatOptionSelectedListener(GameCheat activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectedOption = position;
		this.activity.cheatValues[this.activity.selectedIndex] = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
