/*
 * Handles a tap in the skin dialog. It unticks every row currently on screen, ticks the tapped
 * one, saves its position with AppConfig.saveSkinIndex and closes OptionAct's dialog. For
 * positions from 4 up it also saves the matching custom skin's path and type; position 5, for
 * example, stores the entry at index 1 of the custom list.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.athena.kof98mgv4.R;

import java.util.ArrayList;

class SkinItemClickListener implements AdapterView.OnItemClickListener {

	private final ListView listView;
	private final ArrayList skins;
	final OptionAct optionAct;
	
	SkinItemClickListener(OptionAct act, ListView lv,ArrayList _skins)
	{
	   optionAct = act;
	   listView = lv;
	   skins = _skins;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		for (int index = 0; index < adapterView.getCount(); index++) {
			View c = listView.getChildAt(index);
			if (c == null) {// c will be null if it does not exist on the screen
							// (scrolled off)
				continue;
			}
			CheckedTextView t = (CheckedTextView) c
					.findViewById(R.id.checkedTextView);
			t.setChecked(false);
		}
		((CheckedTextView) view.findViewById(R.id.checkedTextView)).setChecked(true);
		AppConfig.saveSkinIndex(optionAct, i);
		
		if(i >= 4)
		{
			SkinEntry se = (SkinEntry)skins.get(i-4);
			AppConfig.putPref(optionAct, "PREF_CUSTOM_SKIN_PATH", se.path);
			AppConfig.putPref(optionAct, "PREF_CUSTOM_SKIN_TYPE", se.type);
		}
		
		optionAct.dialog.dismiss();
	}

}
