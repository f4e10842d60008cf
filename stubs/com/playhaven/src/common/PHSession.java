package com.playhaven.src.common;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the PlayHaven SDK's session tracking: logs what it is handed. */
public class PHSession {

	public static void register(Activity activity) {
		Log.i("PlayHaven", "register " + activity);
	}

	public static void unregister(Activity activity) {
		Log.i("PlayHaven", "unregister " + activity);
	}
}
