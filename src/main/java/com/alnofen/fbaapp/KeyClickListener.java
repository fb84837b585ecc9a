package com.alnofen.fbaapp;

import android.view.View;

/**
 * Slot click of the combination key window: toggles the slot and redraws the slot and its key.
 * A key is drawn on while any of its slots is on.
 */
class KeyClickListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	KeyClickListener(GameSettingCombiKey activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.activity.keyCount; i++) {
			for (int j = 0; j < this.activity.slotCount; j++) {
				if (this.activity.subKeyImages[i][j] == v) {
					this.activity.subKeyStates[i][j] = !this.activity.subKeyStates[i][j];
					if (this.activity.subKeyStates[i][j]) {
						this.activity.subKeyImages[i][j].setImageDrawable(
								this.activity.loadDrawable(this.activity.subOnDrawables[j]));
					} else {
						this.activity.subKeyImages[i][j].setImageDrawable(
								this.activity.loadDrawable(this.activity.subOffDrawables[j]));
					}
					this.activity.keyActive[i] = false;
					for (int k = 0; k < this.activity.slotCount; k++) {
						if (this.activity.subKeyStates[i][k]) {
							this.activity.keyActive[i] = true;
						}
					}
					if (this.activity.keyActive[i]) {
						this.activity.keyImages[i].setImageDrawable(
								this.activity.loadDrawable(this.activity.keyOnDrawables[i]));
					} else {
						this.activity.keyImages[i].setImageDrawable(
								this.activity.loadDrawable(this.activity.keyOffDrawables[i]));
					}
					return;
				}
			}
		}
	}

}
