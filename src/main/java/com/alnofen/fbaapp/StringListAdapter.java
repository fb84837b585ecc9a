/*
 * Shows a list of strings, one per row, in the popup_menu_item layout. getItem returns the string
 * and getItemId returns the position itself. getView reuses rows through a MoreViewHolder kept in
 * the view's tag, so only a new row is inflated and searched for its text view, while every call
 * sets the text again from the list. The list reference is stored as given.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(com.example.pp.R.layout.popup_menu_item, null);
			holder = new MoreViewHolder();
			convertView.setTag(holder);
			holder.textView = (TextView)convertView.findViewById(R.id.tv_more_list);
		} else {
			holder = (MoreViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		
		return convertView;
	}

}
