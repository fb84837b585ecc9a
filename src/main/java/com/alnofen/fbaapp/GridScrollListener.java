package com.alnofen.fbaapp;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Grid scroll listener: while the grid shows the IPS snapshots, the cached snapshots of the rows
 * scrolled out of view are recycled.
 * @see android.widget.AbsListView.OnScrollListener
 */
class GridScrollListener implements OnScrollListener {
	final GameDetail detail;

	GridScrollListener(GameDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.detail.dirty && this.detail.saveGrid.getAdapter() == this.detail.ipsAdapter) {
			this.detail.recycleBitmaps(0, firstVisibleItem);
			this.detail.recycleBitmaps(firstVisibleItem + visibleItemCount, totalItemCount);
		}
	}
}
