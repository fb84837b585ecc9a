package com.alnofen.fbaapp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.athena.kof98mgv4.R;

/**
 * A click makes this button wait for the next key press: the key code released then becomes
 * AppConfig.keyMap[playerIndex][keyIndex], is saved, and the key picker closes.
 */
class SetKeyButton extends Button implements View.OnClickListener, View.OnKeyListener {

	final KeySelect keySelect;

	SetKeyButton(final KeySelect _keySelect, Context context) {
		super(context);

		keySelect = _keySelect;
		setText(R.string.SetKey);

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Key events reach only the focused view, so the button takes the focus even in touch mode.
		setFocusableInTouchMode(true);
		requestFocus();
		setOnKeyListener(this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The press is swallowed; the key is taken when it is released.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			AppConfig.keyMap[keySelect.playerIndex][keySelect.keyIndex] = keyCode;
			AppConfig.saveConfig(keySelect);
			keySelect.finish();
		}
		return true;
	}

}
