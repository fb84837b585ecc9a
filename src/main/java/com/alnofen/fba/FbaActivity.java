/*
 * Runs one game on the native engine. onCreate takes the ROM path from the intent, loads the
 * global and per-game settings, initialises the engine, starts the game and may restore a state.
 * It then waits for commands. Menu broadcasts reach runCommand through commandReceiver, and the
 * dialog's save or load choices return through onStateSelected. onDestroy undoes the registration
 * and exits the engine.
 */
package com.alnofen.fba;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.alnofen.fbaapp.AppConfig;
import com.alnofen.fbaapp.GameFileHelper;
import com.alnofen.fbaapp.GameMenuAct;
import com.alnofen.fbaapp.SaveStateDialog;

import java.io.File;

/**
 * The emulator screen. It runs the ROM of the "romPath" extra on the engine, with the IPS patches
 * of "ipsPatches", from the state at "statePath" when "startMode" is 1. Back and Menu open the
 * in-game menu, whose commands come back as "GameMenuAct.action" broadcasts.
 */
public class FbaActivity extends Activity implements StateSelectListener {
	String romPath;
	String romName;
	SaveStateDialog stateDialog;
	private final BroadcastReceiver commandReceiver = new GameCommandReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		romPath = intent.getStringExtra("romPath");
		romName = AppConfig.getRomName(romPath);
		AppConfig.helpPage = romPath;
		// Fills AppConfig and GameFileHelper with the global settings and then this game's own
		// file, before the engine is initialised.
		GameFileHelper.loadGame(this, romPath);
		FbaEmu.soInit(1, AppConfig.appDir, AppConfig.getSettingsPath(this), romName, AppConfig.saveDir, this);
		// Called after soInit has set up the engine; the result becomes the button count that the
		// combination key screen uses.
		GameFileHelper.combiSlots = FbaEmu.getRomInfo(romName, 3);
		FbaEmu.startGame(romPath, intent.getStringArrayExtra("ipsPatches"));
		// A missing extra reads as 0, so a state is loaded only for mode 1, and only after
		// startGame has run.
		if (intent.getIntExtra("startMode", 0) == 1) {
			FbaEmu.loadState(intent.getStringExtra("statePath"));
		}
		TextView screen = new TextView(this);
		screen.setText(romName);
		setContentView(screen);
		stateDialog = new SaveStateDialog(this, romPath);
		stateDialog.setStateSelectListener(this);
		registerReceiver(commandReceiver, new IntentFilter("GameMenuAct.action"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent();
			intent.setClass(this, GameMenuAct.class);
			startActivity(intent);
			// Returning true consumes the key, so Back opens the menu instead of closing the game
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 1 save and 2 load through the state dialog, 5 restart, 6 close, 10 screenshot to the first
	 * free <picDir><name>_<n>.png.
	 */
	void runCommand(int command) {
		if (command == 1) {
			stateDialog.showSaveDialog();
		} else if (command == 2) {
			stateDialog.showLoadDialog();
		} else if (command == 5) {
			FbaEmu.reset();
		} else if (command == 6) {
			finish();
		} else if (command == 10) {
			int n = 1;
			// Counts up from 1 past the files that already exist: with <name>_1.png and
			// <name>_2.png present, the shot goes to <name>_3.png.
			while (new File(AppConfig.picDir + romName + "_" + n + ".png").exists()) {
				n++;
			}
			FbaEmu.saveScreenshot(AppConfig.picDir + romName + "_" + n + ".png");
		}
	}

	@Override
	public void onStateSelected(boolean save, int slot, String statePath) {
		if (save) {
			FbaEmu.saveState(statePath);
		} else {
			FbaEmu.loadState(statePath);
		}
	}

	@Override
	public void onStateCancel() {
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate, so menu broadcasts stop reaching runCommand
		// before the engine exits.
		unregisterReceiver(commandReceiver);
		FbaEmu.exit();
		super.onDestroy();
	}
}
