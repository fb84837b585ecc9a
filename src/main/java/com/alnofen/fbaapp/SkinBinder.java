package com.alnofen.fbaapp;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds the Bitmap icons of the pad-style dialog into their ImageView; other values are left to
 * SimpleAdapter's own binding.
 */
class SkinBinder implements SimpleAdapter.ViewBinder {
	final OptionAct optionAct;

	SkinBinder(OptionAct optionAct) {
		this.optionAct = optionAct;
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
