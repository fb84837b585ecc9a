/*
 * Lets the user edit combination keys as a grid of ten keys, each with six toggleable slots,
 * stored as bitmasks in AppConfig.keyStatesA and keyStatesB. onCreate builds the views with
 * initKeyViews, then refreshKeyImages decodes the stored ints into subKeyStates and picks each on
 * or off image. saveKeyState encodes subKeyStates back into both arrays, and restoreKeyState
 * rewrites them to a default that depends on GameFileHelper.combiSlots. Keys 0 to 3 live at array
 * indexes 12 to 15 and keys 4 to 9 at 6 to 11, and every per-key array here uses the same key
 * order. A touch-down outside the window closes the activity.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class GameSettingCombiKey extends Activity {
	SeekBar speedSeekBar;
	CheckBox turboCheckBox;
	Button clearButton, saveAllButton, saveGameButton;

	/**
	 * Grid size: ten key rows of six slots, where slot j stands for bit mask
	 * AppConfig.keyMasks[j].
	 */
	final int keyCount = 10, slotCount = 6;
	ImageView[] keyImages;
	ImageView[][] subKeyImages = new ImageView[keyCount][slotCount];
	boolean[] keyActive; // Whether key is active
	/**
	 * subKeyStates[i][j] is true when key i's stored int contains keyMasks[j]; refreshKeyImages
	 * fills it and saveKeyState reads it.
	 */
	boolean[][] subKeyStates = new boolean[keyCount][slotCount];
	// whether slot is active

	boolean initialized;

	/**
	 * Key view ids in the order C, D, E, F, X, A, Y, B, L, R; keyOffDrawables, keyOnDrawables,
	 * linearLayoutIds and the rows of subKeyImageIds share index i, so they must keep this order.
	 */
	final int[] keyImageIds = new int[] { com.athena.kof98mgv4.R.id.imgKeyC, com.athena.kof98mgv4.R.id.imgKeyD,
			com.athena.kof98mgv4.R.id.imgKeyE, com.athena.kof98mgv4.R.id.imgKeyF, com.athena.kof98mgv4.R.id.imgKeyX,
			com.athena.kof98mgv4.R.id.imgKeyA, com.athena.kof98mgv4.R.id.imgKeyY, com.athena.kof98mgv4.R.id.imgKeyB,
			com.athena.kof98mgv4.R.id.imgKeyL, com.athena.kof98mgv4.R.id.imgKeyR };
	final int[][] subKeyImageIds = new int[][] {
			{ com.athena.kof98mgv4.R.id.imgKeyC1, com.athena.kof98mgv4.R.id.imgKeyC2,
					com.athena.kof98mgv4.R.id.imgKeyC3, com.athena.kof98mgv4.R.id.imgKeyC4,
					com.athena.kof98mgv4.R.id.imgKeyC5, com.athena.kof98mgv4.R.id.imgKeyC6 },
			{ com.athena.kof98mgv4.R.id.imgKeyD1, com.athena.kof98mgv4.R.id.imgKeyD2,
					com.athena.kof98mgv4.R.id.imgKeyD3, com.athena.kof98mgv4.R.id.imgKeyD4,
					com.athena.kof98mgv4.R.id.imgKeyD5, com.athena.kof98mgv4.R.id.imgKeyD6 },
			{ com.athena.kof98mgv4.R.id.imgKeyE1, com.athena.kof98mgv4.R.id.imgKeyE2,
					com.athena.kof98mgv4.R.id.imgKeyE3, com.athena.kof98mgv4.R.id.imgKeyE4,
					com.athena.kof98mgv4.R.id.imgKeyE5, com.athena.kof98mgv4.R.id.imgKeyE6 },
			{ com.athena.kof98mgv4.R.id.imgKeyF1, com.athena.kof98mgv4.R.id.imgKeyF2,
					com.athena.kof98mgv4.R.id.imgKeyF3, com.athena.kof98mgv4.R.id.imgKeyF4,
					com.athena.kof98mgv4.R.id.imgKeyF5, com.athena.kof98mgv4.R.id.imgKeyF6 },
			{ com.athena.kof98mgv4.R.id.imgKeyX1, com.athena.kof98mgv4.R.id.imgKeyX2,
					com.athena.kof98mgv4.R.id.imgKeyX3, com.athena.kof98mgv4.R.id.imgKeyX4,
					com.athena.kof98mgv4.R.id.imgKeyX5, com.athena.kof98mgv4.R.id.imgKeyX6 },
			{ com.athena.kof98mgv4.R.id.imgKeyA1, com.athena.kof98mgv4.R.id.imgKeyA2,
					com.athena.kof98mgv4.R.id.imgKeyA3, com.athena.kof98mgv4.R.id.imgKeyA4,
					com.athena.kof98mgv4.R.id.imgKeyA5, com.athena.kof98mgv4.R.id.imgKeyA6 },
			{ com.athena.kof98mgv4.R.id.imgKeyY1, com.athena.kof98mgv4.R.id.imgKeyY2,
					com.athena.kof98mgv4.R.id.imgKeyY3, com.athena.kof98mgv4.R.id.imgKeyY4,
					com.athena.kof98mgv4.R.id.imgKeyY5, com.athena.kof98mgv4.R.id.imgKeyY6 },
			{ com.athena.kof98mgv4.R.id.imgKeyB1, com.athena.kof98mgv4.R.id.imgKeyB2,
					com.athena.kof98mgv4.R.id.imgKeyB3, com.athena.kof98mgv4.R.id.imgKeyB4,
					com.athena.kof98mgv4.R.id.imgKeyB5, com.athena.kof98mgv4.R.id.imgKeyB6 },
			{ com.athena.kof98mgv4.R.id.imgKeyL1, com.athena.kof98mgv4.R.id.imgKeyL2,
					com.athena.kof98mgv4.R.id.imgKeyL3, com.athena.kof98mgv4.R.id.imgKeyL4,
					com.athena.kof98mgv4.R.id.imgKeyL5, com.athena.kof98mgv4.R.id.imgKeyL6 },
			{ com.athena.kof98mgv4.R.id.imgKeyR1, com.athena.kof98mgv4.R.id.imgKeyR2,
					com.athena.kof98mgv4.R.id.imgKeyR3, com.athena.kof98mgv4.R.id.imgKeyR4,
					com.athena.kof98mgv4.R.id.imgKeyR5, com.athena.kof98mgv4.R.id.imgKeyR6 } };

	/**
	 * Coordinates are window-relative, so a point is outside only past an edge by more than the
	 * window touch slop; with slop 16 and width 600, x = -20 or 620 is outside, while -10 or 610
	 * is not.
	 */
	private boolean isTouchOutside(Activity act, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decorView = act.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	/**
	 * Activity.onTouchEvent only sees touches no view consumed; a press starting outside the
	 * window finishes the activity, and the event still goes to the default handler.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& isTouchOutside(this, event)) {
			finish();
		}
		return super.onTouchEvent(event);
	}

	final int[] keyOffDrawables = new int[] {
			com.example.pp.R.drawable.key_c_off,
			com.example.pp.R.drawable.key_d_off,
			com.example.pp.R.drawable.key_e_off,
			com.example.pp.R.drawable.key_f_off,
			com.example.pp.R.drawable.key_x_off,
			com.example.pp.R.drawable.key_a_off,
			com.example.pp.R.drawable.key_y_off,
			com.example.pp.R.drawable.key_b_off,
			com.example.pp.R.drawable.key_l_off,
			com.example.pp.R.drawable.key_r_off };
	final int[] keyOnDrawables = new int[] {
			com.example.pp.R.drawable.key_c_on,
			com.example.pp.R.drawable.key_d_on,
			com.example.pp.R.drawable.key_e_on,
			com.example.pp.R.drawable.key_f_on,
			com.example.pp.R.drawable.key_x_on,
			com.example.pp.R.drawable.key_a_on,
			com.example.pp.R.drawable.key_y_on,
			com.example.pp.R.drawable.key_b_on,
			com.example.pp.R.drawable.key_l_on,
			com.example.pp.R.drawable.key_r_on };

	/**
	 * Slot j in every row uses the same picture as key 4 + j, so column 0 shows the X images and
	 * column 5 the R images.
	 */
	final int[] subOffDrawables = new int[] {
			com.example.pp.R.drawable.key_x_off,
			com.example.pp.R.drawable.key_a_off,
			com.example.pp.R.drawable.key_y_off,
			com.example.pp.R.drawable.key_b_off,
			com.example.pp.R.drawable.key_l_off,
			com.example.pp.R.drawable.key_r_off };
	final int[] subOnDrawables = new int[] {
			com.example.pp.R.drawable.key_x_on,
			com.example.pp.R.drawable.key_a_on,
			com.example.pp.R.drawable.key_y_on,
			com.example.pp.R.drawable.key_b_on,
			com.example.pp.R.drawable.key_l_on,
			com.example.pp.R.drawable.key_r_on };
	/**
	 * Row containers per key; setSubLayoutsVisible only touches entries 4 to 9.
	 */
	final int[] linearLayoutIds = new int[] { com.athena.kof98mgv4.R.id.linearC, com.athena.kof98mgv4.R.id.linearD,
			com.athena.kof98mgv4.R.id.linearE, com.athena.kof98mgv4.R.id.linearF, com.athena.kof98mgv4.R.id.linearX,
			com.athena.kof98mgv4.R.id.linearA, com.athena.kof98mgv4.R.id.linearY, com.athena.kof98mgv4.R.id.linearB,
			com.athena.kof98mgv4.R.id.linearL, com.athena.kof98mgv4.R.id.linearR };

	/**
	 * Loads a drawable resource and clears any color filter before it is given to an ImageView.
	 */
	public Drawable loadDrawable(int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setColorFilter(null);
		return drawable;
	}

	/**
	 * Resets stored states and redraws: keys 0 to 3 become 0, and key 4 + j gets just keyMasks[j]
	 * when j is below combiSlots, otherwise 0. With combiSlots = 2, indexes 6 and 7 get
	 * keyMasks[0] and keyMasks[1], and 8 to 11 become 0; A and B are written alike.
	 */
	void restoreKeyState() {
		int j;
		for (int i = 0; i < keyCount; i++) {
			if (i < 4) {
				AppConfig.keyStatesA[12 + i] = 0;
				AppConfig.keyStatesB[12 + i] = 0;
			} else {
				j = i - 4;
				if (GameFileHelper.combiSlots > j) {
					AppConfig.keyStatesA[6 + j] = AppConfig.keyMasks[j];
					AppConfig.keyStatesB[6 + j] = AppConfig.keyMasks[j];
				} else {
					AppConfig.keyStatesA[6 + j] = AppConfig.keyStatesB[6 + j] = 0;
				}
			}
		}
		refreshKeyImages();
	}

	/**
	 * Shows or hides the rows of keys 4 to 9 only; rows 0 to 3 keep their visibility.
	 */
	void setSubLayoutsVisible(boolean visible) {
		LinearLayout layout;
		for (int i = 0; i < 6; ++i) {
			layout = (LinearLayout) findViewById(linearLayoutIds[i + 4]);
			if (visible) {
				layout.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds subKeyStates and keyActive from keyStatesA alone, since keyStatesB is never read
	 * here, then sets every image; initKeyViews must already have filled keyImages and
	 * subKeyImages.
	 */
	void refreshKeyImages() {
		boolean isSet;
		int state, offset, keyState;
		for (int i = 0; i < keyCount; i++) {
			keyActive[i] = false;

			// keys 0-3 use slots 12-15, the others slots 6-11
			if (i < 4) {
				offset = 12;
				state = AppConfig.keyStatesA[offset + i];
			} else {
				offset = 6;
				// Key 4 reads index 6 and key 9 reads index 11.
				state = AppConfig.keyStatesA[offset + i - 4];
			}
			keyState = state;

			for (int j = 0; j < slotCount; j++) {
				// A slot is on when any bit of its mask is present; a stored 0 leaves all six
				// slots off.
				isSet = (AppConfig.keyMasks[j] & keyState) != 0;
				subKeyStates[i][j] = isSet;
			}
		}

		// A key shows its on image when at least one of its slots is on.
		for (int i = 0; i < keyCount; i++) {
			for (int j = 0; j < slotCount; j++) {
				if (subKeyStates[i][j]) {
					keyActive[i] = true;
				}
			}
		}
		for (int i = 0; i < keyCount; i++) {
			if (keyActive[i]) {
				keyImages[i].setImageDrawable(loadDrawable(keyOnDrawables[i]));
			} else {
				keyImages[i].setImageDrawable(loadDrawable(keyOffDrawables[i]));
			}
		}

		for (int i = 0; i < keyCount; i++) {
			for (int j = 0; j < slotCount; j++) {
				if (subKeyStates[i][j]) {
					subKeyImages[i][j].setImageDrawable(loadDrawable(subOnDrawables[j]));
				} else {
					subKeyImages[i][j].setImageDrawable(loadDrawable(subOffDrawables[j]));
				}
			}
		}
	}

	/**
	 * Encodes each row as the OR of the masks of its on slots and writes it to the same index in
	 * keyStatesA and keyStatesB that refreshKeyImages reads; a row with no slots on stores 0.
	 */
	void saveKeyState() {
		int state;
		for (int i = 0; i < keyCount; i++) {
			state = 0;
			for (int j = 0; j < slotCount; j++) {
				if (subKeyStates[i][j]) {
					// With slots 1 and 3 on, state ends as keyMasks[1] | keyMasks[3].
					state = state | AppConfig.keyMasks[j];
				}
			}

			if (i < 4) {
				AppConfig.keyStatesA[12 + i] = state;
				AppConfig.keyStatesB[12 + i] = state;
			} else {
				AppConfig.keyStatesA[6 + i - 4] = state;
				AppConfig.keyStatesB[6 + i - 4] = state;
			}
		}
	}

	/**
	 * Allocates keyImages and keyActive, looks up all key and slot views, and starts them on their
	 * off images; it must run after setContentView so findViewById can find the views, and before
	 * refreshKeyImages, which writes into these arrays.
	 */
	void initKeyViews() {
		ImageView imgView;
		keyImages = new ImageView[keyCount];
		keyActive = new boolean[keyCount];

		for (int i = 0; i < keyCount; i++) {
			imgView = (ImageView) findViewById(keyImageIds[i]);
			keyImages[i] = imgView;
			keyImages[i].setClickable(true);
			if (i > 9) {
				keyImages[i].setVisibility(View.GONE);
				LinearLayout parent = (LinearLayout) findViewById(linearLayoutIds[i]);
				parent.setVisibility(View.GONE);
			}
		}
		for (int i = 0; i < keyCount; i++) {
			for (int j = 0; j < slotCount; j++) {
				imgView = (ImageView) findViewById(subKeyImageIds[i][j]);
				subKeyImages[i][j] = imgView;
				subKeyImages[i][j].setClickable(true);
				subKeyStates[i][j] = false;
			}
		}

		for (int i = 0; i < keyCount; i++) {
			keyImages[i].setImageDrawable(loadDrawable(keyOffDrawables[i]));
		}
		// One listener object serves all sixty slot images; the key images get no listener here.
		KeyClickListener keyClickListener = new KeyClickListener(this);
		for (int i = 0; i < keyCount; i++) {
			for (int j = 0; j < slotCount; j++) {
				subKeyImages[i][j].setImageDrawable(loadDrawable(subOffDrawables[j]));
				subKeyImages[i][j].setOnClickListener(keyClickListener);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.getInstance().register(this);
		// The window feature has to be requested before setContentView, or the framework rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.pp.R.layout.game_setting_combi_key);

		initKeyViews();
		refreshKeyImages();

		speedSeekBar = (SeekBar) findViewById(com.athena.kof98mgv4.R.id.seekBar);
		// Speed runs from 0 to 16, preset from GameFileHelper.speed.
		speedSeekBar.setMax(16);
		speedSeekBar.setProgress(GameFileHelper.speed);
		turboCheckBox = (CheckBox) findViewById(com.athena.kof98mgv4.R.id.cbEnableTurbo);
		turboCheckBox.setChecked(GameFileHelper.turboEnabled);

		clearButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnCombiKeyClear);
		clearButton.setOnClickListener(new ClearButtonListener(this));

		saveAllButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnCombiKeySaveAll);
		saveAllButton.setOnClickListener(new SaveAllListener(this));

		saveGameButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnCombiKeySaveGame);
		saveGameButton.setOnClickListener(new SaveGameListener(this));

		// Rows for keys 4 to 9 start hidden, so only keys 0 to 3 show at first.
		setSubLayoutsVisible(false);
		initialized = true;

		final TextView more = (TextView) findViewById(com.athena.kof98mgv4.R.id.viewMore);
		more.setOnClickListener(new MoreListener(this, more));
		getWindow().setGravity(Gravity.CENTER);
	}

}
