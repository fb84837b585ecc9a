package com.alnofen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Bitmap loading, scaling and saving.
 */
public class BitmapUtil {

	/** Decodes as drawn at 160 dpi and scaled to the screen's density. */
	public static BitmapFactory.Options defaultOptions(Context ctx) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		opts.inTargetDensity = ctx.getResources().getDisplayMetrics().densityDpi;
		return opts;
	}

	/** Writes a PNG, making the folder first. */
	public static void saveBitmap(Bitmap bmp, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.w("FBA", "save " + path + ": " + e);
		}
	}

	/** The decoded asset, or null when it is missing. */
	public static Bitmap loadAssetBitmap(Context ctx, String assetPath) {
		try {
			InputStream in = ctx.getAssets().open(assetPath);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bmp, int width, int height) {
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
