package com.alnofen.fbaapp;

import android.graphics.Bitmap;

/**
 * One thumbnail of MyGallery.
 */
class PatchItem {
	String title;
	int textColor;
	Bitmap bitmap;
}
