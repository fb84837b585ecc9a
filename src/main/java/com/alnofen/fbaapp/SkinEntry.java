package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One custom pad skin: its title, folder, icon and type ("analog" or "digital").
 */
class SkinEntry {
	String title;
	String path;
	Bitmap icon;
	String type;

	SkinEntry(Context context, String title, String path, Bitmap icon) {
		this.title = title;
		this.path = path;
		this.icon = icon;
	}
}
