/*
 * Builds a key-assignment dialog for the key and player indexes from the intent, each defaulting
 * to 0, and titles it with the key's name. It shows a KeySelectLayout with cancel, remove and set
 * button objects at full width and wrapped height.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

public class KeySelect extends Activity{
	int keyIndex, playerIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		keyIndex = intent.getIntExtra("keyIndex", 0);
		playerIndex = intent.getIntExtra("playerIndex", 0);
		String keyName = intent.getStringExtra("key");
		
		//set title
		String title = getResources().getString(com.athena.kof98mgv4.R.string.KeyDlgTitle);
		// A missing key extra shows as null in the title.
		setTitle(title + ": " + keyName);

		//generate buttons
		CancelKeyButton cancelKey = new CancelKeyButton(this, this);
		RemoveKeyButton removeKey = new RemoveKeyButton(this, this);
		SetKeyButton setKey = new SetKeyButton(this, this);
		KeySelectLayout layout = new KeySelectLayout(this, this, cancelKey,
				removeKey, setKey);

		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	}
}
