/*
 * Turns one menu button's command number into an action and then always closes the menu. Commands
 * 3, 7 and 8 start the combination-key, cheat or screen-setting screen for a result. Command 4
 * opens HelpAct with a localized title and the menu's help page. Any other number is broadcast
 * with action "GameMenuAct.action" and extra "game cmd" for a receiver to handle.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.athena.kof98mgv4.R;

/** Command Broadcast **/
class GameMenuClickListener implements View.OnClickListener {
	final GameMenuAct menu;
	int command;
	Context context;

	GameMenuClickListener(GameMenuAct act, Context context, int cmd) {
		menu = act;
		command = cmd;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (command == 3 || command == 7 || command == 8) {
			// 3 combination keys, 7 cheats, 8 screen settings.
			Intent intent = new Intent();
			intent.setClass(menu, command == 3 ? GameSettingCombiKey.class
					: command == 7 ? GameCheat.class : GameSettingScreen.class);
			menu.startActivityForResult(intent, 0);
		}else if(command == 4) {
			String url = menu.getHelpHtml();
			Intent intent = new Intent();
			intent.putExtra("WEBVIEW_TITLE", context.getResources().getString(R.string.InfoTitle));
			intent.putExtra("WEBVIEW_URL", url);
			intent.setClass(menu,HelpAct.class);
			menu.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("GameMenuAct.action");
			intent.putExtra("game cmd", command);
			menu.sendBroadcast(intent);
		}

		menu.finish();
	}

}
