package com.alnofen.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * List view of a tree: a row click goes to the adapter's handleItemClick with the row's node id.
 */
public class TreeViewList extends ListView {
	public TreeViewList(Context context) {
		super(context);
	}

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		TreeViewAdapter<?> adapter = (TreeViewAdapter<?>) getAdapter();
		adapter.handleItemClick(view, adapter.getItem(position));
		return super.performItemClick(view, position, id);
	}
}
