/*
 * Switches GameDetail between three views chosen by radio button: the saved-state grid, the IPS
 * patch tree, and an IPS snapshot grid that reuses saveGrid with ipsAdapter. Each branch sets
 * detail.dirty, which the grid click and long-click listeners read: false enables the state menu,
 * true enables patch toggling. Each branch also sets the visibility of the tree, the grid and
 * applyIpsBox.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.athena.kof98mgv4.R;

/**
 * Display mode radio button group listener.
 * @see android.widget.RadioGroup.OnCheckedChangeListener
 */
class DisplayModeListener implements OnCheckedChangeListener {
	final GameDetail detail;
	
	DisplayModeListener(GameDetail detail) {
		this.detail = detail;
	}

	/**
	 * Change the screen mode, state or patch info(IPS).
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioStates) {
			this.detail.dirty = false;
			// -1 marks the state view; the IPS tree branch reads it to pick its own value.
			this.detail.scrollState = -1;
			this.detail.saveGrid.setAdapter(this.detail.stateAdapter);
			this.detail.stateAdapter.notifyDataSetChanged();
			this.detail.mainTreeView.setVisibility(View.GONE);
			this.detail.saveGrid.setVisibility(View.VISIBLE);
			this.detail.saveGrid.invalidate();
			this.detail.applyIpsBox.setVisibility(View.GONE);
		} else if (checkedId == R.id.radioIpsTree) {
			this.detail.dirty = true;
			// scrollState goes from -1 (state view) to 1 and from 0 (snapshot grid) to 2; any
			// other value is kept.
			if (this.detail.scrollState == -1) {
				this.detail.scrollState = 1;
			} else if (this.detail.scrollState == 0) {
				this.detail.scrollState = 2;
			}
			this.detail.mainTreeView.setVisibility(View.VISIBLE);
			if (AppConfig.getBooleanPref(this.detail, "PREF_IPS_DETAIL2", false)) {
				this.detail.patchTreeAdapter.setUseLongName(true);
			} else {
				this.detail.patchTreeAdapter.setUseLongName(false);
			}
			
			this.detail.patchTreeAdapter.notifyDataSetChanged();
			this.detail.mainTreeView.invalidate();
			this.detail.saveGrid.setVisibility(View.GONE);
			this.detail.applyIpsBox.setVisibility(View.VISIBLE);
		} else if (checkedId == R.id.radioIpsSnap) {
			this.detail.dirty = true;
			this.detail.scrollState = 0;
			this.detail.saveGrid.setAdapter(this.detail.ipsAdapter);
			this.detail.ipsAdapter.notifyDataSetChanged();
			this.detail.applyIpsBox.setVisibility(View.VISIBLE);
			this.detail.mainTreeView.setVisibility(View.GONE);
			this.detail.saveGrid.setVisibility(View.VISIBLE);
			this.detail.saveGrid.invalidate();
		}
	}

}
