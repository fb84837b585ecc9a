package com.alnofen.fbaapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page viewer and hides the progress bar when a page is loaded.
 */
class HelpWebViewClient extends WebViewClient {
	final HelpAct activity;

	HelpWebViewClient(HelpAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.activity.loadPage(view, url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.activity.progressBar.setVisibility(View.INVISIBLE);
	}

}
