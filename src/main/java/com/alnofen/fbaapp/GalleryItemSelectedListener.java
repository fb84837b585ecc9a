package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Screenshot gallery selection listener: keeps the selected picture's position in
 * detail.selectedImage, -1 when nothing is selected.
 * @see android.widget.AdapterView.OnItemSelectedListener
 */
class GalleryItemSelectedListener implements OnItemSelectedListener {
	final GameDetail detail;

	GalleryItemSelectedListener(GameDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.detail.selectedImage = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		this.detail.selectedImage = -1;
	}
}
