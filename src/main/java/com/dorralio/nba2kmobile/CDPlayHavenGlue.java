/*
 * Bridges the PlayHaven publisher SDK to the game. It opens a session with a token and secret,
 * preloads a content request per event name, and sends that preloaded request when the same event
 * is checked again. onCreate must run first to set the activity and request map; initGlue follows,
 * then the game polls checkForEvent, and all SDK calls are posted to the activity's UI thread.
 * Volatile flags shared with the SDK callbacks track whether content is showing and when the last
 * send happened. Display, dismiss and failure callbacks clear that state and report the callback
 * name through CDAndroidNativeCalls.
 */
package com.dorralio.nba2kmobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.common.PHSession;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.content.PHPurchase;
import com.playhaven.src.publishersdk.content.PHReward;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

import java.util.Hashtable;

import org.json.JSONObject;

public class CDPlayHavenGlue implements
	PHPublisherContentRequest.ContentDelegate,
	PHPublisherContentRequest.FailureDelegate, 
	PHPublisherContentRequest.RewardDelegate, 
	PHPublisherContentRequest.PurchaseDelegate
{

	/**
	 * True from the send of a preloaded request until a dismiss or failure callback; while true,
	 * checkForEvent sends nothing.
	 */
	private volatile boolean adDisplayed;
	private Activity activity;
	/**
	 * Set when the watchdog trips; checkForEvent then returns false at once until onCreate resets
	 * it.
	 */
	private volatile boolean playHavenBad = false;
	/**
	 * System.nanoTime() of the last send, or 0 when no send is still awaiting didDisplayContent.
	 */
	private volatile long lastSendTime = 0L;
	
	/**
	 * Maps an event name to its request; entries are put from the UI thread after preload()
	 * starts.
	 */
	private Hashtable<String, PHPublisherContentRequest> requestMap;
	private String currentEventName;
	
	/////////////////////////////////////////////////////////////////////////
	//// INIT
	/////////////////////////////////////////////////////////////////////////
	
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
		this.activity = activity;
		this.adDisplayed = false;
		
		this.requestMap = new Hashtable<String, PHPublisherContentRequest>();
		
		playHavenBad = false;
		lastSendTime = 0L;
	}
	
	public void onResume() {
		PHSession.register(activity);
	}

	public void onPause() {
		PHSession.unregister(activity);
	}

	public void initGlue(final String playHavenToken, final String playHavenSecret) 
	{
		// Play Haven
		
		activity.runOnUiThread( new Runnable()  {

			public void run()
			{
				// Set on the UI thread just before the open request is built, so that request is
				// sent with them.
				PHConfig.token = playHavenToken;
				PHConfig.secret = playHavenSecret;
				
				PHPublisherOpenRequest openRequest = new PHPublisherOpenRequest(activity);
				openRequest.send();	
				
			}
		});
	}
	
	/////////////////////////////////////////////////////////////////////////
	//// EVENTS
	/////////////////////////////////////////////////////////////////////////
	
	public boolean checkForEvent(String eventName, boolean isTick) 
	{ 
		boolean foundEvent = false;
		boolean foundPreloadedEvent = false;
		
		if( playHavenBad )
			return  false;	
		
		// Example: a send at time t with no didDisplayContent by t+61 s gives diffInMS 61000 >
		// 60000, so the glue disables itself; either way this branch returns false.
		if( adDisplayed ) {
			long now = System.nanoTime();
			long sendTime = lastSendTime;
			if( sendTime != 0L ) {
				double diffInMS = (now - sendTime) / 1000000.0;
				if( diffInMS > 60*1000 ) {
					Log.e("DorraLio", "CDPlayHavenGlue: Play Haven not responding, disabling!");
					playHavenBad = true;
					adDisplayed = false;
				}
			}
			
			return  false;
		}
		
		// Have we requested this event before, and thus it is preloading?
		if (requestMap.containsKey(eventName)) {
			final PHPublisherContentRequest request = requestMap.get(eventName);
			synchronized (this) {
				if (request != null) {
					foundEvent = true;
					Hashtable<String, String> params = request.getAdditionalParams(activity);					
					if( params != null ) {
						String preloadVal = params.get("preload");
						// Only a request whose extra params carry preload "1" counts as ready;
						// removing it lets a later non-tick check start a fresh preload.
						if (preloadVal != null && "1".equals(preloadVal)) {
							foundPreloadedEvent = true;
							requestMap.remove(eventName);
						} 
					} else {
						Log.e("DorraLio", "CDPlayHavenGlue.checkForEvent(): getAdditionalParams() returned null!");
					}
				}
			}
			
			///////// SHOULD WE SEND THIS OFF?
			if(foundPreloadedEvent) {
				
				// The flag and timestamp are set before the send is posted, so the watchdog covers
				// a send that never answers.
				adDisplayed = true;
				this.lastSendTime = System.nanoTime();
				activity.runOnUiThread( new Runnable()  {

					public void run()
					{
						request.send();
					}
				});
				
			} 
		}
		
		///////// HAVE WE MADE A RECORD OF THIS EVENT?
		if (!foundEvent && !isTick) 
		{ 			
			activity.runOnUiThread( new Runnable() {
				
				public void run()
				{
					PHPublisherContentRequest request =
						new PHPublisherContentRequest(activity, CDPlayHavenGlue.this, eventName);
					
					request.preload();
					requestMap.put(eventName, request);
				}
			} );
		}
		
		///// RETURN VALUE FOR IF WE ACTUALLY SHOWED AN AD OR NOT
		return foundPreloadedEvent;
	}
	
	public boolean isShowingAd() 
	{
		return adDisplayed;
	}
	
	/////////////////////////////////////////////////////////////////////////
	//// CALLBACKS
	/////////////////////////////////////////////////////////////////////////
	
	public void requestSucceeded(PHAPIRequest request, JSONObject responseData) {}
	public void requestFailed(PHAPIRequest request, Exception e) {}
	public void willGetContent(PHPublisherContentRequest request) {}
	
	public void willDisplayContent(PHPublisherContentRequest request, PHContent content)
	{
	}

	public void shouldMakePurchase(PHPublisherContentRequest request, PHPurchase purchase) {}

	public void unlockedReward(PHPublisherContentRequest request, PHReward reward) {}

	public void didDisplayContent(PHPublisherContentRequest request, PHContent content)
	{
		// The dismiss and failure callbacks below report through the same call with their own
		// names.
		CDAndroidNativeCalls.deliverString(27, "didDisplayContent");
		// Clearing the time stops the watchdog while content is on screen; adDisplayed stays true
		// until dismissal.
		this.lastSendTime = 0L; // we got a successful response, so we are okay
	}

	public void didDismissContent(PHPublisherContentRequest request, PHPublisherContentRequest.PHDismissType type)
	{
		// Clearing this lets the next checkForEvent send again.
		adDisplayed = false;
		CDAndroidNativeCalls.deliverString(27, "didDismissContent");
	}

	public void didFail(PHPublisherContentRequest request, String error)
	{
		adDisplayed = false;
		CDAndroidNativeCalls.deliverString(27, "didFail");
	}

	public void contentDidFail(PHPublisherContentRequest request, Exception e)
	{
		adDisplayed = false;
		CDAndroidNativeCalls.deliverString(27, "contentDidFail");
	}

}
