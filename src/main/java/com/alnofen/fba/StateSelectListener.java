package com.alnofen.fba;

/**
 * Told which slot of the save-state dialog was chosen, or that it was cancelled.
 */
public interface StateSelectListener {
	void onStateSelected(boolean save, int slot, String statePath);

	void onStateCancel();
}
