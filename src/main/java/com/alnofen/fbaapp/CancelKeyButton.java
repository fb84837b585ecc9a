/*
 * A button labelled with the CancelKey string that keeps its KeySelect and sends its clicks to a
 * CancelKeyClickListener given this button.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.widget.Button;

import com.athena.kof98mgv4.R;

class CancelKeyButton extends Button
{
	
	final KeySelect keySelect;

	CancelKeyButton(final KeySelect _keySelect, Context context)
	{
		super(context);
		
		keySelect = _keySelect;
		setText(R.string.CancelKey);
		
		setOnClickListener(new CancelKeyClickListener(this));
	}

}
