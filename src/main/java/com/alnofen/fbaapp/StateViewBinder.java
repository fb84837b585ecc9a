package com.alnofen.fbaapp;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds a state row's picture: a saved slot brings its screenshot as a Bitmap (null when it has
 * none), an empty slot an Integer drawable id. Text views are left to the adapter.
 */
class StateViewBinder implements SimpleAdapter.ViewBinder {
	final SaveStateDialog stateDialog;

	StateViewBinder(SaveStateDialog stateDialog) {
		this.stateDialog = stateDialog;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView) {
			if (data instanceof Bitmap) {
				((ImageView) view).setImageBitmap((Bitmap) data);
			} else if (data instanceof Integer) {
				((ImageView) view).setImageResource((Integer) data);
			}
			return true;
		}
		return false;
	}

}
