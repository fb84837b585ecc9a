/*
 * Dialog-style activity for two display options, screen ratio and frame skip, each picked in a
 * spinner filled from a string-array resource and preset from GameFileHelper. The spinner choices
 * and the clear, save-all and save-game buttons are handled by separate listener objects that
 * receive this activity. A touch-down outside the window closes it.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class GameSettingScreen extends Activity {
	Spinner screenRatioSpinner, frameSkipSpinner;
	Button clearButton, saveAllButton, saveGameButton;
	
	/**
	 * Working copies of the two settings, taken from GameFileHelper in onCreate.
	 */
	int screenRatio, frameSkip;
	/**
	 * Coordinates are window-relative; a point counts as outside only past an edge by more than
	 * the window touch slop.
	 */
	private boolean isTouchOutside(Activity act, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decorView = act.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& isTouchOutside(this, event)) {
			finish();
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppHolder.getInstance().register(this);
		// Must come before setContentView, as the framework rejects it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.pp.R.layout.game_setting_screen);


		screenRatio = GameFileHelper.screenRatio;
		frameSkip = GameFileHelper.frameSkip;
		
		screenRatioSpinner = (Spinner) findViewById(com.athena.kof98mgv4.R.id.spinScreenRatio);
		String[] ratio = getResources().getStringArray(com.example.pp.R.array.screen_ratio_names);
		ArrayAdapter<String> ratioAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ratio);
		screenRatioSpinner.setAdapter(ratioAdapter);
		ratioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The ratio value is used directly as a spinner position, so it has to index into
		// screen_ratio_names.
		screenRatioSpinner.setSelection(screenRatio);
		screenRatioSpinner.setOnItemSelectedListener(new ScreenRatioSelectedListener(this));
		
		frameSkipSpinner = (Spinner) findViewById(com.athena.kof98mgv4.R.id.spinScreenFrameSkip);
		String[] skip = getResources().getStringArray(com.example.pp.R.array.frame_skip_names);
		ArrayAdapter<String> skipAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, skip);
		frameSkipSpinner.setAdapter(skipAdapter);
		skipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Positions are shifted by one: frameSkip 0 selects item 1, and -1 would select item 0.
		frameSkipSpinner.setSelection(frameSkip + 1);
		frameSkipSpinner.setOnItemSelectedListener(new FrameSkipSelectedListener(this));
		
		clearButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnScreenClear);
		clearButton.setOnClickListener(new ScreenClearListener(this));

		saveAllButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnScreenSaveAll);
		saveAllButton.setOnClickListener(new ScreenSaveAllListener(this));

		saveGameButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnScreenSaveGame);
		saveGameButton.setOnClickListener(new ScreenSaveGameListener(this));


		getWindow().setGravity(Gravity.CENTER);
	}

}
