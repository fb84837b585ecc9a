/*
 * Toggles an IPS patch when a grid item is tapped while dirty is true; in the state view taps do
 * nothing here. The position serves directly as the ipsIndex, flipping ipsEnabled, updating
 * checkedIds and redrawing the check mark.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

/**
 * List item click listener.
 * @see android.widget.AdapterView.OnItemClickListener
 */
class GameItemClickListener implements OnItemClickListener {
	final GameDetail detail;

	GameItemClickListener(GameDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.detail.dirty) {
			// Position 3 flips ipsEnabled[3], then adds or removes 3L in checkedIds to match.
			GameDetail.ipsEnabled[position] = !GameDetail.ipsEnabled[position];
			if (GameDetail.ipsEnabled[position]) {
				this.detail.checkedIds.add((long) position);
			} else {
				this.detail.checkedIds.remove((long) position);
			}
			TextView checkboxWrapper = (TextView) view.findViewById(R.id.item_check);

			if (GameDetail.ipsEnabled[position]) {
				checkboxWrapper.setCompoundDrawablesWithIntrinsicBounds(this.detail.checkMarkDrawable, null, null, null);
			} else {
				checkboxWrapper.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			checkboxWrapper.invalidate();
		}
	}
}
