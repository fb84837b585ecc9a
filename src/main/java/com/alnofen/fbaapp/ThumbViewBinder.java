package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter.ViewBinder;

/**
 * Binds a decoded icon Bitmap into the row's ImageView (ROM list rows, pad-style dialog rows).
 * Anything else is left to SimpleAdapter.
 * @see android.widget.SimpleAdapter.ViewBinder
 */
class ThumbViewBinder implements ViewBinder {
	final Context activity;

	ThumbViewBinder(Context activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView && data instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			return true;
		}
		return false;
	}
}
