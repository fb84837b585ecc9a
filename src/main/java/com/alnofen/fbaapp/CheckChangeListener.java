package com.alnofen.fbaapp;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Patch tree checkbox listener: the checkbox's tag is its row's tree node id, whose patch is
 * enabled or disabled through the adapter.
 * @see android.widget.CompoundButton.OnCheckedChangeListener
 */
class CheckChangeListener implements OnCheckedChangeListener {
	final CheckableTreeAdapter adapter;

	CheckChangeListener(CheckableTreeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckableTreeAdapter.applySelection(this.adapter, isChecked, (Long) buttonView.getTag());
	}
}
