/*
 * Handles the three choices of a dialog about the row at GameListAct.selectedPosition. Choices 0
 * and 1 convert that row's GamePath with AppConfig.toRomPath and pass it to
 * GameFileHelper.handleGameFile with true or false; choice 1 also rescans when AppConfig.menuMode
 * is 2. Choice 2 only opens a yes/no confirmation whose Yes button runs a DeleteFileListener.
 */
package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.athena.kof98mgv4.R;

class GameListClickListener implements DialogInterface.OnClickListener
{

	final GameListAct gameList;

	GameListClickListener(GameListAct act)
    {
		gameList = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	// which is the zero-based index of the chosen item; any value above 2 does nothing.
    	if(which == 0)
    	{
    		String gamePath = (String)gameList.gameList.get(gameList.selectedPosition).get("GamePath");
    		GameFileHelper.handleGameFile(gameList, AppConfig.toRomPath(gamePath), true);
    	}
    	else if(which == 1)
    	{
    		String gamePath = (String)gameList.gameList.get(gameList.selectedPosition).get("GamePath");
    		GameFileHelper.handleGameFile(gameList, AppConfig.toRomPath(gamePath), false);
    		if(AppConfig.menuMode == 2) {
    			gameList.startScan();
    		}
    	}
    	else if(which == 2)
    	{
    		DeleteFileListener listener = new DeleteFileListener(this);
	   	    new AlertDialog.Builder(gameList)
	               .setTitle(R.string.DlgTitle)
	       	    .setMessage(R.string.DlgMsgDeleteFile)
	               .setPositiveButton(R.string.DlgYes, listener)
	               .setNegativeButton(R.string.DlgNo, null)
	               .show();
    	}
    }
}
