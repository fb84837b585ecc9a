/*
 * Lists one toggle button per cheat the native emulator reports, lets the user pick an option for
 * a cheat, and sends the enabled cheats back to the emulator. onCreate loads the marker drawables,
 * then buildCheatList sizes the parallel arrays and wires the controls. onClick toggles one cheat,
 * repaints every button and refills the option spinner. A press outside the window closes the
 * activity.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.alnofen.fba.FbaEmu;

public class GameCheat extends Activity implements View.OnClickListener {
	@SuppressWarnings("deprecation")
	private boolean isOutsideWindow(Activity activity, MotionEvent ev) {
		int X = (int) ev.getX();
		int Y = (int) ev.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		final View frame = activity.getWindow().getDecorView();
		if (X < -slop || Y < -slop || X > (frame.getWidth() + slop)
				|| Y > (frame.getHeight() + slop)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press is tested, so a drag that leaves the window does not close it;
		// the event still reaches the superclass.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& this.isOutsideWindow(this, event)) {
			finish();
		}
		return super.onTouchEvent(event);
	}

	BitmapDrawable checkedDrawable;
	BitmapDrawable uncheckedDrawable;
	BitmapDrawable selectedDrawable;
	Button defaultButton;
	Button applyButton;
	Spinner optionSpinner;
	/**
	 * cheatButtons, cheatEnabled and cheatValues share indices and hold cheatCount entries once
	 * buildCheatList has run.
	 */
	Button[] cheatButtons;
	boolean[] cheatEnabled;
	int[] cheatValues;
	int cheatCount;
	int selectedOption;
	int selectedIndex;
	String[] optionNames;

	/**
	 * Needs buildCheatList first, since it writes the arrays and the spinner; every cheat goes
	 * back to off with value 0, and its label is read again from the emulator.
	 */
	void resetCheats() {
		selectedIndex = 0;
		selectedOption = 0;
		int i;
		for (i = 0; i < cheatCount; i++) {
			cheatValues[i] = 0;
			cheatEnabled[i] = false;
			cheatButtons[i].setText(FbaEmu.getRomText("", 1, i));
			cheatButtons[i].setCompoundDrawablesWithIntrinsicBounds(
					uncheckedDrawable, null, null, null);
		}
		optionSpinner.setSelection(0);
	}

	/**
	 * Only enabled cheats are sent; a cheat that is switched off is not passed to the emulator
	 * here.
	 */
	void applyCheats() {
		int i;
		for (i = 0; i < cheatCount; i++) {
			if (cheatEnabled[i]) {
				FbaEmu.cheatEnable(i, cheatValues[i]);
			}
		}
	}

	void buildCheatList() {
		LinearLayout layout = (LinearLayout) findViewById(com.athena.kof98mgv4.R.id.linearChecks);
		cheatCount = FbaEmu.getRomInfo("", 2);
		cheatEnabled = new boolean[cheatCount];
		cheatValues = new int[cheatCount];
		cheatButtons = new Button[cheatCount];
		int i = 0;
		// The loop ends only through the branch below, which wires the shared controls after the
		// last button; with zero cheats that happens on the first pass.
		do {
			if (i >= cheatCount) {
				defaultButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnCheatDefault);
				defaultButton
						.setOnClickListener(new DefaultCheatListener(this));
				applyButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnCheatApply);
				applyButton.setOnClickListener(new ApplyCheatListener(this));
				optionSpinner = (Spinner) findViewById(com.athena.kof98mgv4.R.id.cheatOption);
				optionSpinner
						.setOnItemSelectedListener(new CheatOptionSelectedListener(
								this));
				return;
			}
			cheatEnabled[i] = false;
			cheatValues[i] = 0;
			cheatButtons[i] = new Button(this);
			cheatButtons[i].setText(FbaEmu.getRomText("", 1, i));
			cheatButtons[i].setTextColor(Color.BLACK);
			cheatButtons[i].setPadding(10, 0, 0, 0);
			cheatButtons[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			cheatButtons[i].setOnClickListener(this);
			// Every button starts unchecked, so onCreate must load the drawables before it calls
			// this method.
			cheatButtons[i].setCompoundDrawablesWithIntrinsicBounds(
					uncheckedDrawable, null, null, null);
			layout.addView(cheatButtons[i]);
			i++;
		} while (true);
	}

	@Override
	public void onClick(View v) {
		int i;
		// If v matches no cheat button, selectedIndex stays 0 and the first cheat is the one
		// toggled.
		selectedIndex = 0;
		i = 0;
		while (i < cheatCount) {
			if (cheatButtons[i] == v) {
				selectedIndex = i;
				break;
			}
			i++;
		}

		cheatEnabled[selectedIndex] = !cheatEnabled[selectedIndex];

		// The clicked cheat gets the selected mark when it turns on, while the loop below gives
		// other enabled cheats the checked mark, so at most one button shows as selected.
		if (cheatEnabled[selectedIndex]) {
			cheatButtons[selectedIndex].setCompoundDrawablesWithIntrinsicBounds(
					selectedDrawable, null, null, null);
		} else {
			cheatButtons[selectedIndex].setCompoundDrawablesWithIntrinsicBounds(
					uncheckedDrawable, null, null, null);
		}
		i = 0;
		do {
			if (i >= this.cheatCount) {
				int optionCount = FbaEmu.getCheatOptionCount(selectedIndex);
				optionNames = new String[optionCount];

				for (i = 0; i < optionCount; i++) {
					optionNames[i] = FbaEmu.getCheatOptionName(selectedIndex,
							i);
				}
				ArrayAdapter adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, optionNames);
				optionSpinner.setAdapter(adapter);
				adapter.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				// When options exist, an enabled cheat starts on the second entry and a disabled
				// one on the first.
				if (optionCount > 0) {
					if (cheatEnabled[selectedIndex]) {
						optionSpinner.setSelection(1);
					} else {
						optionSpinner.setSelection(0);
					}
				}

				return;
			} else {
				if (cheatButtons[i] == cheatButtons[selectedIndex]) {
					i++;
				} else {
					if (cheatEnabled[i]) {
						cheatButtons[i]
								.setCompoundDrawablesWithIntrinsicBounds(
										checkedDrawable, null, null, null);
					} else {
						cheatButtons[i]
								.setCompoundDrawablesWithIntrinsicBounds(
										uncheckedDrawable, null, null, null);
					}
					i++;
				}
			}
		} while (true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.getInstance().register(this);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		checkedDrawable = (BitmapDrawable) getResources()
				.getDrawable(com.example.pp.R.drawable.cheat_checked);
		uncheckedDrawable = (BitmapDrawable) getResources()
				.getDrawable(com.example.pp.R.drawable.cheat_unchecked);
		selectedDrawable = (BitmapDrawable) getResources()
				.getDrawable(com.example.pp.R.drawable.cheat_selected);
		setContentView(com.example.pp.R.layout.game_cheat);
		setTitleColor(Color.BLACK);
		buildCheatList();
	}
}
