package com.alnofen.fbaapp;

import android.widget.TextView;

/**
 * View of one StringListAdapter row.
 */
class MoreViewHolder {
	TextView textView;
}
