/*
 * Opens a mail app with an empty recipient and a preset subject when the feedback preference is
 * clicked.
 */
package com.alnofen.fbaapp;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

/**
 * Feedback preference: opens a mail to write feedback in.
 */
class FeedbackClickListener implements OnPreferenceClickListener {
	final OptionAct option;

	FeedbackClickListener(OptionAct option) {
		this.option = option;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps and leaves the
		// address for the user to fill in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
		this.option.startActivity(intent);
		// Returning true tells the preference framework that the click was handled.
		return true;
	}

}
