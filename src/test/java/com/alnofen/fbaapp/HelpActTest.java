package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
	static final String ABOUT_EN = "file:///android_asset/about_en.htm";
	static final String SEARCH = "file:///android_asset/search.htm";

	@Before
	public void setUp() {
		AppConfig.loadSettings(RuntimeEnvironment.getApplication());
	}

	static HelpAct open() {
		return Robolectric.buildActivity(HelpAct.class).setup().get();
	}

	/** A link tap: the WebView asks its client. */
	static void followLink(HelpAct act, String url) {
		assertTrue(shadowOf(act.webView).getWebViewClient().shouldOverrideUrlLoading(act.webView, url));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageComesFromExtrasElseTheAboutPageOfTheLanguage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpAct.class);
		intent.putExtra("WEBVIEW_TITLE", "Game info");
		intent.putExtra("WEBVIEW_URL", "file:///sdcard/fbaapp/base/game1.htm");
		HelpAct act = Robolectric.buildActivity(HelpAct.class, intent).setup().get();
		assertEquals("file:///sdcard/fbaapp/base/game1.htm", shadowOf(act.webView).getLastLoadedUrl());
		assertEquals("Game info", ((TextView) act.findViewById(R.id.topbar_title)).getText().toString());

		act = open();
		assertEquals(ABOUT_EN, shadowOf(act.webView).getLastLoadedUrl());
		assertEquals("Help", ((TextView) act.findViewById(R.id.topbar_title)).getText().toString());

		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertEquals("file:///android_asset/about.htm", shadowOf(open().webView).getLastLoadedUrl());
	}

	@Test
	public void buttonsDriveThePage() {
		HelpAct act = open();
		followLink(act, SEARCH);
		assertEquals(SEARCH, shadowOf(act.webView).getLastLoadedUrl());
		act.backButton.performClick();
		assertEquals(ABOUT_EN, act.webView.getUrl());
		act.forwardButton.performClick();
		assertEquals(SEARCH, act.webView.getUrl());
		act.refreshButton.performClick();
		assertEquals(1, shadowOf(act.webView).getReloadInvocations());
		act.exitButton.performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void backKeyStepsBackThenCloses() {
		HelpAct act = open();
		followLink(act, SEARCH);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(act.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(ABOUT_EN, act.webView.getUrl());
		assertFalse(act.isFinishing());
		assertTrue(act.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertTrue(act.isFinishing());
	}

	@Test
	public void progressBarFollowsThePageLoad() {
		HelpAct act = open();
		ShadowWebView web = shadowOf(act.webView);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());
		followLink(act, SEARCH);
		assertEquals(View.VISIBLE, act.progressBar.getVisibility());
		web.getWebChromeClient().onProgressChanged(act.webView, 40);
		assertEquals(40, act.progressBar.getProgress());
		assertEquals(View.VISIBLE, act.progressBar.getVisibility());
		web.getWebChromeClient().onProgressChanged(act.webView, 100);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());

		followLink(act, ABOUT_EN);
		web.getWebViewClient().onPageFinished(act.webView, ABOUT_EN);
		assertEquals(View.INVISIBLE, act.progressBar.getVisibility());
	}
}
