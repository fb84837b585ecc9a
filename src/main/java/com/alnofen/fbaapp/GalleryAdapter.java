/*
 * Backs GameDetail's screenshot gallery. The count and items are read straight from
 * detail.imagePaths, so the gallery reflects that list as it stands each time it asks.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Screenshot gallery of GameDetail: one image per entry of detail.imagePaths, decoded from its
 * file and pictureHeight tall; the width follows the picture's aspect ratio.
 */
class GalleryAdapter extends BaseAdapter {
	final GameDetail detail;
	final Context context;

	GalleryAdapter(GameDetail detail, Context context) {
		this.detail = detail;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.detail.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.detail.imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, and its picture is decoded from the file again.
		ImageView imageView = new ImageView(this.context);
		// decodeFile returns null for a file it cannot read, which leaves this entry blank.
		imageView.setImageBitmap(BitmapFactory.decodeFile(this.detail.imagePaths.get(position)));
		// Adjusted bounds with a wrap-content width let the width follow the picture: a 320x240
		// shot at a height of 120 ends up 160 wide.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				this.detail.pictureHeight));
		return imageView;
	}
}
