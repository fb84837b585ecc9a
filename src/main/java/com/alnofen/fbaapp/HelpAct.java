/*
 * Shows a help or web page in a WebView, with back, forward, refresh and exit buttons, a title
 * bar, a progress bar and a banner ad shown on create and on every resume. The title and address
 * come from the WEBVIEW_TITLE and WEBVIEW_URL intent extras. Without them it uses a string
 * resource for the title and a bundled asset page chosen by device language. Page events go to
 * HelpWebViewClient and HelpChromeClient, and loadPage signals HelpHandler with message 0 before
 * each load.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import cn.waps.AppConnect;

public class HelpAct extends Activity implements DownloadListener {
	ProgressBar progressBar;

	ImageView backButton, forwardButton, refreshButton, exitButton;
	String title, url;
	WebView webView;
	Handler handler;

	public void showBannerAd() {
		LinearLayout adLayout = (LinearLayout)findViewById(com.athena.kof98mgv4.R.id.AdLinearLayout);
		AppConnect.getInstance(this).showBannerAd(this, adLayout);
	}

	
	/**
	 * handler is only created in onCreate, so this must not be called before then.
	 */
	public void loadPage(WebView webview, String url) {
		handler.sendEmptyMessage(0);
		webview.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.getInstance().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.pp.R.layout.help);
		progressBar = (ProgressBar) findViewById(com.athena.kof98mgv4.R.id.idProgress);
		// The bar starts hidden.
		progressBar.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("WEBVIEW_TITLE");
			if (title == null) {
				title = getResources().getString(com.athena.kof98mgv4.R.string.HelpTitle);
			}
			url = intent.getStringExtra("WEBVIEW_URL");
			if (url == null) {
				Locale locale = getResources().getConfiguration().locale;
				String language = locale.getLanguage();
				// Language code zh in any letter case gets about.htm; every other language gets
				// about_en.htm.
				if (language.equalsIgnoreCase("zh"))
					url = "file:///android_asset/about.htm";
				else
					url = "file:///android_asset/about_en.htm";
			}
		} else {
			title = getResources().getString(com.athena.kof98mgv4.R.string.HelpTitle);
			Locale locale = getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (language.equalsIgnoreCase("zh"))
				url = "file:///android_asset/about.htm";
			else
				url = "file:///android_asset/about_en.htm";
		}
		handler = new HelpHandler(this);
		webView = (WebView) findViewById(com.athena.kof98mgv4.R.id.webView);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// GBK is the charset used for pages that declare none.
		webView.getSettings().setDefaultTextEncodingName("GBK");

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new HelpWebViewClient(this));

		webView.setWebChromeClient(new HelpChromeClient(this));

		webView.setDownloadListener(this);

		webView.loadUrl(url);
		
		TextView topbarTitle = (TextView)findViewById(com.athena.kof98mgv4.R.id.topbar_title);
		topbarTitle.setText(title);
		backButton = (ImageView) findViewById(com.athena.kof98mgv4.R.id.webBack);
		backButton.setOnClickListener(new BackClickListener(this));

		forwardButton = (ImageView) findViewById(com.athena.kof98mgv4.R.id.webForward);
		forwardButton.setOnClickListener(new ForwardClickListener(this));

		refreshButton = (ImageView) findViewById(com.athena.kof98mgv4.R.id.webRefresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		exitButton = (ImageView) findViewById(com.athena.kof98mgv4.R.id.webExit);
		exitButton.setOnClickListener(new ExitClickListener(this));
		
		this.showBannerAd();
	}

	/**
	 * Downloads are not run inside the WebView; the link is handed to an app that handles
	 * ACTION_VIEW for that URI.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Back steps through the WebView history before closing, and is reported as handled so the
	 * default back handling does not run; other keys get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				this.finish();
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.showBannerAd();
	}
}
