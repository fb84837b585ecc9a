/*
 * Robolectric tests of HelpAct, the help page screen. They check which page and title it takes
 * from the intent or the locale, how its buttons and the back key move through the WebView, and
 * how the progress bar follows loading. The shadow WebView records loads but not history, so the
 * tests push history entries themselves.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpActTest {
	/**
	 * These are the asset pages HelpAct opens with no extras under an English locale, and the
	 * search page the tests follow as a link.
	 */
	static final String ABOUT_EN = "file:///android_asset/about_en.htm";
	static final String SEARCH = "file:///android_asset/search.htm";

	@Before
	public void setUp() {
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() runs create, start and resume, so the first page is already loaded; a null intent
	 * gives a launch with no extras.
	 */
	static HelpAct open(Intent intent) {
		return Robolectric.buildActivity(HelpAct.class, intent).setup().get();
	}

	/** A link tap goes to the client; the shadow keeps no history of its own. */
	static void followLink(HelpAct act, String url) {
		ShadowWebView web = shadowOf(act.webView);
		// True means the client loaded the URL itself; the looper is then drained so that load is
		// recorded before it is checked.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(act.webView, url));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, web.getLastLoadedUrl());
		web.pushEntryToHistory(url);
	}

	static String title(HelpAct act) {
		return ((TextView) act.findViewById(R.id.topbar_title)).getText().toString();
	}

	@Test
	public void pageComesFromExtrasElseTheAboutPageOfTheLanguage() {
		Intent intent = new Intent().putExtra("WEBVIEW_TITLE", "Game info").putExtra("WEBVIEW_URL", "file:///x/game1.htm");
		HelpAct act = open(intent);
		assertEquals("file:///x/game1.htm", shadowOf(act.webView).getLastLoadedUrl());
		assertEquals("Game info", title(act));

		act = open(null);
		assertEquals(ABOUT_EN, shadowOf(act.webView).getLastLoadedUrl());
		assertEquals("Help", title(act));

		// Qualifiers apply to activities built afterwards; the Chinese locale gets the about page
		// without a language suffix.
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertEquals("file:///android_asset/about.htm", shadowOf(open(null).webView).getLastLoadedUrl());
	}

	@Test
	public void buttonsAndBackKeyDriveThePage() {
		HelpAct act = open(null);
		// The first page is pushed by hand, so after the link the history holds ABOUT_EN, then
		// SEARCH.
		shadowOf(act.webView).pushEntryToHistory(ABOUT_EN);
		followLink(act, SEARCH);
		act.backButton.performClick();
		assertEquals(ABOUT_EN, act.webView.getUrl());
		act.forwardButton.performClick();
		assertEquals(SEARCH, act.webView.getUrl());
		act.refreshButton.performClick();
		assertEquals(1, shadowOf(act.webView).getReloadInvocations());

		// Back steps back through the history, then closes.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// While the history can go back, the key is consumed and steps back; on the first entry it
		// finishes the activity instead.
		assertTrue(act.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(ABOUT_EN, act.webView.getUrl());
		assertFalse(act.isFinishing());
		act.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(act.isFinishing());

		act = open(null);
		act.exitButton.performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void progressBarFollowsThePageLoad() {
		HelpAct act = open(null);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());
		followLink(act, SEARCH);
		assertEquals(View.VISIBLE, act.progressBar.getVisibility());
		shadowOf(act.webView).getWebChromeClient().onProgressChanged(act.webView, 40);
		assertEquals(40, act.progressBar.getProgress());
		shadowOf(act.webView).getWebChromeClient().onProgressChanged(act.webView, 100);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());

		// A finished page hides the bar even when no progress of 100 is reported.
		followLink(act, ABOUT_EN);
		shadowOf(act.webView).getWebViewClient().onPageFinished(act.webView, ABOUT_EN);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());
	}
}
