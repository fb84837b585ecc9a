package com.alnofen.treeview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over the visible nodes of a tree; subclasses make and fill the rows.
 */
public abstract class TreeViewAdapter<T> extends BaseAdapter {
	private final Activity activity;
	private final TreeStateManager<T> manager;
	private final int numberOfLevels;

	public TreeViewAdapter(Activity activity, TreeStateManager<T> manager, int numberOfLevels) {
		this.activity = activity;
		this.manager = manager;
		this.numberOfLevels = numberOfLevels;
	}

	public TreeStateManager<T> getManager() {
		return this.manager;
	}

	public Activity getActivity() {
		return this.activity;
	}

	/** Id of the node shown at the given row. */
	public T getTreeId(int position) {
		return this.manager.getVisibleList().get(position);
	}

	@Override
	public int getCount() {
		return this.manager.getVisibleList().size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> node = this.manager.getNodeInfo(getTreeId(position));
		if (convertView == null) {
			return getNewChildView(node);
		}
		return updateView(convertView, node);
	}

	/** Expands or collapses a node with children; id is the node id of the clicked row. */
	@SuppressWarnings("unchecked")
	public void handleItemClick(View view, Object id) {
		TreeNodeInfo<T> node = this.manager.getNodeInfo((T) id);
		if (node.isWithChildren()) {
			if (node.isExpanded()) {
				this.manager.collapse(node.getId());
			} else {
				this.manager.expand(node.getId());
			}
			notifyDataSetChanged();
		}
	}

	/** Makes a new row for the node. */
	public abstract View getNewChildView(TreeNodeInfo<T> node);

	/** Fills a reused row for the node. */
	public abstract View updateView(View view, TreeNodeInfo<T> node);
}
