/* Stand-in for the AdColony SDK (com.jirbo.adcolony): a video ad service that is not rebuilt. No network: each configured zone has a video ready. */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class AdColony {
	static final Set<String> zones = new HashSet<String>();

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		for (String zoneId : zoneIds) {
			if (!zoneId.isEmpty()) zones.add(zoneId);
		}
	}

	/** Reports each configured zone as available. */
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		for (String zoneId : zones) {
			listener.onAdColonyAdAvailabilityChange(true, zoneId);
		}
	}
}
