package com.alnofen.fbaapp;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Content of the key picker: the set, remove and cancel buttons, one under the other.
 */
class KeySelectLayout extends LinearLayout {

	final KeySelect keySelect;

	KeySelectLayout(Context context, final KeySelect _keySelect, CancelKeyButton cancelKey,
			RemoveKeyButton removeKey, SetKeyButton setKey) {
		super(context);

		keySelect = _keySelect;
		setOrientation(VERTICAL);
		addView(setKey);
		addView(removeKey);
		addView(cancelKey);
	}

}
