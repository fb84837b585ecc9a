package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.athena.kof98mgv4.R;
import com.alnofen.fba.StateSelectListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Save and load state selection dialog.
 */
public class SaveStateDialog {
	ArrayList<HashMap<String, Object>> stateList;
	Context context;
	String romName;
    StateSelectListener stateSelectListener = null;
	/**
	 * There is one entry per slot; its size of 8 must match the loop bound in loadStates.
	 */
	boolean [] stateSaved = new boolean[8];

	/**
	 * Construct an instance.
	 * @param context context
	 * @param romName rom name
	 */
	public SaveStateDialog(Context context, String romName) {
		this.context = context;
		this.romName = AppConfig.getRomName(romName);
		AppConfig.debugLog("romName:" + this.romName);
	}

	/**
	 * Builds exactly eight rows, one per slot, and is rebuilt every time a dialog opens. A slot's
	 * file is stateDir + romName + "." + idx, and its screenshot adds ".png". For romName "abc",
	 * slot 0 is "<stateDir>abc.0" with "abc.0.png". Labels are 1-based, so slot 0 shows stateLabel +
	 * "1". Empty slots still carry their path so that a save can target them.
	 */
	private void loadStates() {
		this.stateList = new ArrayList<HashMap<String, Object>>();
		String stateLabel = (String) this.context.getResources().getText(R.string.state_name);
		String emptyLabel = (String) this.context.getResources().getText(R.string.state_null_name);

		String pathPrefix = AppConfig.stateDir + this.romName + ".";
		for (int idx = 0; idx < 8; idx++) {
			String stateFileName = pathPrefix + idx;
			String stateImageFileName = pathPrefix + idx + ".png";
			HashMap<String, Object> smap = new HashMap<String, Object>();
			File stateFile = new File(stateFileName);
			if (stateFile.exists()) {
				Date date = new Date(stateFile.lastModified());
				Bitmap bitmap = this.loadBitmap(stateImageFileName);
				if (bitmap != null) {
					// The thumbnail is scaled to a fixed 160x90 without filtering. A missing or
					// undecodable screenshot leaves StateImage null for a saved slot.
					bitmap = Bitmap.createScaledBitmap(bitmap, 160, 90, false);
				}
				smap.put("StateName", stateLabel + (idx + 1));
				smap.put("StatePath", stateFileName);
				smap.put("StateImage", bitmap);
				// Shows the state file's last-modified time in GMT.
				smap.put("StateInfo", date.toGMTString());
				this.stateSaved[idx] = true;
			} else {
				smap.put("StateName", emptyLabel);
				smap.put("StatePath", stateFileName);
				// Empty slots store an Integer drawable resource id rather than a Bitmap under
				// StateImage, so the binder sees both types.
				smap.put("StateImage", com.example.pp.R.drawable.state_empty);
				smap.put("StateInfo", "");
				this.stateSaved[idx] = false;
			}
			this.stateList.add(smap);
			Log.v("FBA", "statepath:" + stateFileName);
		}
	}

	/**
	 * Load saved bitmap file.
	 * @param filePath file path
	 * @return image
	 */
	public Bitmap loadBitmap(String filePath) {
		FileInputStream fis = null;
		Bitmap bitmap = null;

		try {
			fis = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (fis != null) {
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Show load state dialog.
	 */
	public void showLoadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.state_load_title);

		this.loadStates();

		SimpleAdapter adapt = new SimpleAdapter(
				this.context,
				this.stateList,
				R.layout.state_row,
				new String[] {"StateImage", "StateName", "StateInfo", "StatePath"},
				new int[] {R.id.StateImage, R.id.StateName, R.id.StateInfo, R.id.StatePath}
		);
		StateViewBinder stateViewBinder = new StateViewBinder(this);
		adapt.setViewBinder(stateViewBinder);
		OnClickListener stateListener = new LoadStateClickListener(this);
		builder.setAdapter(adapt, stateListener);

		AlertDialog ad = builder.create();

		// Tapping outside cancels, which runs the cancel listener instead of the click listener.
		ad.setCanceledOnTouchOutside(true);
		ad.setOnCancelListener(new LoadStateCancelListener(this));
		ad.show();
	}

	/**
	 * Set state select listener.
	 * @param listener listener
	 */
	public void setStateSelectListener(StateSelectListener listener) {
		this.stateSelectListener = listener;
	}

	/**
	 * Show state save dialog.
	 */
	public void showSaveDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.state_save_title);

		this.loadStates();

		SimpleAdapter adapt = new SimpleAdapter(
				this.context,
				this.stateList,
				R.layout.state_row,
				new String[] {"StateImage", "StateName", "StateInfo", "StatePath"},
				new int[] {R.id.StateImage, R.id.StateName, R.id.StateInfo, R.id.StatePath}
		);
		StateViewBinder stateViewBinder = new StateViewBinder(this);
		adapt.setViewBinder(stateViewBinder);

		builder.setAdapter(adapt, new SaveStateClickListener(this));
		AlertDialog ad = builder.create();

		ad.setCanceledOnTouchOutside(true);
		ad.setOnCancelListener(new SaveStateCancelListener(this));
		ad.show();
	}
}
