package com.dorralio.nba2kmobile;

import android.util.Log;

/**
 * Stand-in for the bridge to the game's native code. The native engine is not part of this
 * project, so each code and string that would be delivered to it is written to the log instead.
 */
public class CDAndroidNativeCalls {

	public static void deliverString(int code, String value) {
		Log.i("DorraLio", "deliverString " + code + " " + value);
	}
}
