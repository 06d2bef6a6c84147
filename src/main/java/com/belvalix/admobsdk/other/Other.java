/*
 * Holds one Activity in a public static field, null until set.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;

public class Other
{
	public static Activity activity = null;
}
