package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

/**
 * Records the first visible row as lastPosition and, while the list scrolls, shows the first
 * letter of that row's title in the overlay. The overlay hides when the list comes to rest.
 * @see android.widget.AbsListView.OnScrollListener
 */
class ScrollListener implements OnScrollListener {
	final GameListAct activity;

	ScrollListener(GameListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.activity.scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
		if (!this.activity.scrolling) {
			this.activity.overlayView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.activity.lastPosition = firstVisibleItem;
		if (this.activity.scrolling) {
			HashMap<?, ?> row = (HashMap<?, ?>) view.getItemAtPosition(firstVisibleItem);
			String title = (String) row.get("GameTitle");
			this.activity.overlayView.setText(title.substring(0, 1));
			this.activity.overlayView.setVisibility(View.VISIBLE);
		}
	}
}
