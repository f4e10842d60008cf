package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;

import java.util.Hashtable;

/**
 * Stand-in for the PlayHaven SDK's content request. No network: a sent request is shown and then
 * closed by its close button when credentials are set, and fails otherwise.
 */
public class PHPublisherContentRequest extends PHAPIRequest {

	public enum PHDismissType { CloseButton }

	public interface ContentDelegate {
		void didDisplayContent(PHPublisherContentRequest request, PHContent content);
		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
	}

	public interface FailureDelegate {
		void didFail(PHPublisherContentRequest request, String error);
	}

	public interface RewardDelegate {
	}

	public interface PurchaseDelegate {
	}

	private ContentDelegate delegate;
	private String placement;
	private boolean preloaded;

	public PHPublisherContentRequest(Activity activity, ContentDelegate delegate, String placement) {
		this.delegate = delegate;
		this.placement = placement;
	}

	public void preload() {
		preloaded = true;
		Log.i("PlayHaven", "preload " + placement);
	}

	public Hashtable<String, String> getAdditionalParams(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		if (preloaded)
			params.put("preload", "1");
		return params;
	}

	/**
	 * Unlike the real SDK, which asks its server for content, this send decides from the PHConfig
	 * credentials alone and posts its outcome to the main looper, so callbacks wait until that
	 * looper runs.
	 */
	public void send() {
		Log.i("PlayHaven", "send " + placement);
		final PHPublisherContentRequest request = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isSet(PHConfig.token) && isSet(PHConfig.secret)) {
					delegate.didDisplayContent(request, new PHContent());
					delegate.didDismissContent(request, PHDismissType.CloseButton);
				} else if (delegate instanceof FailureDelegate) {
					((FailureDelegate) delegate).didFail(request, "no token or secret");
				}
			}
		});
	}

	private static boolean isSet(String value) {
		return value != null && !value.isEmpty();
	}
}
