package com.alnofen.fbaapp;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page load progress in the progress bar and hides it when the load is complete.
 */
class HelpChromeClient extends WebChromeClient {
	final HelpAct activity;

	HelpChromeClient(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			this.activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
