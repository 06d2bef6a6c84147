/*
 * Gated logging and int preferences for the billing part. The caller passes the activity and the
 * preferences name on each call; a missing key reads 0, and a write commits synchronously.
 */
package com.belvalix.redgooglepaysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Tool {
	public static boolean isLog = false;

	public static void log_v(String tag, String msg) {
		if (isLog) {
			Log.v(tag, msg);
		}
	}

	public static int getIntForKey(Activity activity, String settingName, String key) {
		return activity.getSharedPreferences(settingName, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void putIntForKey(Activity activity, String settingName, String key, int value) {
		activity.getSharedPreferences(settingName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
