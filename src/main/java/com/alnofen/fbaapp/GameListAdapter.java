/*
 * Adds to SimpleAdapter's binding by colouring each row's title from its bound path. For a path
 * that AppConfig.isRomFile accepts, the name is looked up in lower case in AppConfig.gameInfoMap.
 * A known name is shown in black; an unknown one is blue when GameListAct reports a save state for
 * it and red otherwise.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

import java.util.List;

class GameListAdapter extends SimpleAdapter 
{
	final GameListAct gameList;

	public GameListAdapter(GameListAct act, Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.gameList = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		TextView titleView 	 = (TextView)view.findViewById(R.id.GameTitle);
		TextView romPathView = (TextView)view.findViewById(R.id.GamePath);
		
		// The path is read back from the GamePath view, so it depends on super.getView having
		// filled that view first.
		String romPath = (String) romPathView.getText();
		
		if(AppConfig.isRomFile(romPath))
		{
			String gameName = AppConfig.getRomName(romPath);
			GameItemInfo stat = AppConfig.gameInfoMap.get(gameName.toLowerCase());
			if(stat == null) { //unknown rom file
				if(gameList.hasSaveState(gameName)) {
					titleView.setTextColor(Color.BLUE);
				} else {
					titleView.setTextColor(Color.RED);
				}
			} else {
				titleView.setTextColor(Color.BLACK);
			}
		}
		
		return view;
	}
	
	
}
