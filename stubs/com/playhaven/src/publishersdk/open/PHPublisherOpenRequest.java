package com.playhaven.src.publishersdk.open;

import android.app.Activity;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;

/** Stand-in for the PlayHaven SDK's open request: logs instead of reaching the network. */
public class PHPublisherOpenRequest extends PHAPIRequest {
	private Activity activity;

	public PHPublisherOpenRequest(Activity activity) {
		this.activity = activity;
	}

	public void send() {
		Log.i("PlayHaven", "open " + activity + " with token " + PHConfig.token);
	}
}
