/*
 * Runs the two README scenarios under Robolectric, configured through system properties. web opens
 * CDWebViewActivity on the url property and, if link is set, reports whether the client keeps that
 * link in place. ads drives CDPlayHavenGlue through onCreate, onResume, initGlue, a list of events
 * and onPause, and prints each result.
 */
package com.dorralio.nba2kmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's two starts, not a test (surefire's default includes skip this name). Robolectric
 * is the host: "web" starts the web page screen, "ads" does the game's part for the ad glue.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void web() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CDWebViewActivity.class)
			.putExtra("param_url", System.getProperty("url"));
		CDWebViewActivity activity = Robolectric.buildActivity(CDWebViewActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webview);
		ShadowWebView shadow = Shadows.shadowOf(webView);
		System.out.println("loaded " + shadow.getLastLoadedUrl());
		String link = System.getProperty("link");
		if (link != null) {
			System.out.println("link handled in place: " + shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
			System.out.println("loaded " + shadow.getLastLoadedUrl());
		}
	}

	@Test
	public void ads() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CDPlayHavenGlue glue = new CDPlayHavenGlue();
		glue.onCreate(activity, null);
		glue.onResume();
		glue.initGlue(System.getProperty("token"), System.getProperty("secret"));
		// events is comma-separated. A "tick:" prefix (five characters) is stripped and sets the
		// tick flag, so "tick:level" checks level with tick true. An unset property gives a single
		// empty name.
		for (String name : System.getProperty("events", "").split(",")) {
			boolean tick = name.startsWith("tick:");
			boolean shown = glue.checkForEvent(tick ? name.substring(5) : name, tick);
			System.out.println(name + " -> " + shown + ", isShowingAd " + glue.isShowingAd());
			// Idling after each event lets the stub's posted callbacks deliver before the next
			// check.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		glue.onPause();
	}
}
