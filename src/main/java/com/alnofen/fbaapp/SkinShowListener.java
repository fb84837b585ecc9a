package com.alnofen.fbaapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.athena.kof98mgv4.R;

/**
 * Checks the saved pad style's row when the dialog appears.
 */
class SkinShowListener implements DialogInterface.OnShowListener {

	private final ListView listView;
	
	final OptionAct optionAct;
	
	SkinShowListener(OptionAct act, ListView lv)
	{
	   optionAct = act;
	   listView = lv;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	//set default selection
	
	int pos = AppConfig.getSkinIndex(optionAct);
	// getChildAt counts visible rows from the top. It matches the saved index only while the list
	// is unscrolled, as when first shown.
	View c = listView.getChildAt(pos);
	if (c != null) {// c will be null if it does not exist on the screen (scrolled off)
		CheckedTextView t = (CheckedTextView) c.findViewById(R.id.checkedTextView);
		t.setChecked(true);
	}
	
	}

}
