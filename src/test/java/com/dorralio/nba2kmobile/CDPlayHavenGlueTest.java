/*
 * Robolectric tests of CDPlayHavenGlue against the PlayHaven stubs, reading results from two log
 * tags: PlayHaven for the stubs' own logs and DorraLio for deliverString calls. Each test starts
 * from a fresh glue that has already had onCreate. The stubs post their outcomes to the main
 * looper, so tests idle it before checking what was delivered. The asserts fix the
 * preload-then-show order of checkForEvent, failure handling and a display watchdog.
 */
package com.dorralio.nba2kmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest.PHDismissType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CDPlayHavenGlueTest {
	private Activity activity;
	private CDPlayHavenGlue glue;

	@Before
	public void setUp() {
		// PHConfig's static credentials outlive a test, so they are cleared here; otherwise an
		// earlier initGlue would make the stub's send succeed where a test expects failure.
		PHConfig.token = null;
		PHConfig.secret = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		glue = new CDPlayHavenGlue();
		glue.onCreate(activity, null);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * The first call for an event only preloads and returns false; the second shows it, returns
	 * true and leaves isShowingAd set.
	 */
	private void showAd(String event) {
		assertFalse(glue.checkForEvent(event, false));
		assertTrue(glue.checkForEvent(event, false));
		assertTrue(glue.isShowingAd());
	}

	@Test
	public void sessionFollowsResumeAndPause() {
		glue.onResume();
		assertEquals("register " + activity, logs("PlayHaven").get(0));
		glue.onPause();
		assertEquals("unregister " + activity, logs("PlayHaven").get(1));
	}

	@Test
	public void initGlueSetsCredentialsThenOpens() {
		glue.initGlue("tok", "sec");
		assertEquals("tok", PHConfig.token);
		assertEquals("sec", PHConfig.secret);
		assertTrue(logs("PlayHaven").contains("open " + activity + " with token tok"));
	}

	@Test
	public void eventIsPreloadedThenShownAndOutcomeDelivered() {
		glue.initGlue("tok", "sec");
		showAd("launch");
		assertTrue(logs("PlayHaven").contains("send launch"));
		// While an ad is showing, neither the same event nor another one shows, and the other
		// event is not even preloaded (checked below).
		assertFalse(glue.checkForEvent("launch", false));
		assertFalse(glue.checkForEvent("other", false));

		Shadows.shadowOf(Looper.getMainLooper()).idle();
		List<String> delivered = logs("DorraLio");
		assertTrue(delivered.contains("deliverString 27 didDisplayContent"));
		assertTrue(delivered.contains("deliverString 27 didDismissContent"));
		assertFalse(glue.isShowingAd());
		assertFalse(logs("PlayHaven").contains("preload other"));
	}

	@Test
	public void tickForUnknownEventCreatesNoRequest() {
		assertFalse(glue.checkForEvent("level", true));
		assertFalse(logs("PlayHaven").contains("preload level"));
		assertFalse(glue.checkForEvent("level", false));
		assertTrue(logs("PlayHaven").contains("preload level"));
	}

	@Test
	public void failuresDeliverAndClearShowing() {
		// An empty token counts as unset in the stub, so the posted send calls didFail instead of
		// showing.
		glue.initGlue("", "sec");
		showAd("launch");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("DorraLio").contains("deliverString 27 didFail"));
		assertFalse(glue.isShowingAd());

		showAd("launch");
		glue.contentDidFail(null, new Exception("broken"));
		assertTrue(logs("DorraLio").contains("deliverString 27 contentDidFail"));
		assertFalse(glue.isShowingAd());
	}

	@Test
	public void watchdogDisablesAdsUntilOnCreate() {
		showAd("launch");
		// Advancing 61 seconds with no didDisplayContent trips the watchdog: checkForEvent refuses
		// from then on, even after the dismiss, until onCreate runs again.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		assertFalse(glue.checkForEvent("launch", false));
		glue.didDismissContent(null, PHDismissType.CloseButton);
		assertFalse(glue.checkForEvent("launch", false));
		assertFalse(glue.checkForEvent("launch", false));

		glue.onCreate(activity, null);
		showAd("launch");
	}

	@Test
	public void displayConfirmationStopsWatchdog() {
		showAd("launch");
		// A didDisplayContent call stops the watchdog: after 61 seconds the ad still counts as
		// showing, and after the dismiss a new ad shows without another onCreate.
		glue.didDisplayContent(null, null);
		assertTrue(glue.isShowingAd());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		assertFalse(glue.checkForEvent("launch", false));
		glue.didDismissContent(null, PHDismissType.CloseButton);
		showAd("launch");
	}
}
