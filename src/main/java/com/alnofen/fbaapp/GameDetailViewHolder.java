package com.alnofen.fbaapp;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one GameDetailAdapter row.
 */
class GameDetailViewHolder {
	ImageView imageView;
	TextView textView;
	TextView checkView;
}
