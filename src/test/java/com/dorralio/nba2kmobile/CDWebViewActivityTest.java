/*
 * Checks with Robolectric that CDWebViewActivity loads the URL from the param_url extra into its
 * webview with JavaScript enabled, and that its WebViewClient handles link loads itself.
 */
package com.dorralio.nba2kmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CDWebViewActivityTest {

	@Test
	public void loadsParamUrlAndKeepsLinksInTheSameView() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CDWebViewActivity.class)
			.putExtra("param_url", "https://example.com/start");
		CDWebViewActivity activity = Robolectric.buildActivity(CDWebViewActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webview);
		ShadowWebView shadow = Shadows.shadowOf(webView);

		assertEquals("https://example.com/start", shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		// The client returning true, with the new URL now the last one loaded, shows that the link
		// is loaded in the same view rather than handed to the system.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next"));
		assertEquals("https://example.com/next", shadow.getLastLoadedUrl());
	}
}
