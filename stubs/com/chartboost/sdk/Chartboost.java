/* Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad service that is not rebuilt. No network: a cache request makes an ad ready at once. */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

/**
 * Interstitials are cached on request, one per location. Rewarded videos are held one per location
 * once started, as the real SDK caches them itself. Showing either opens and closes it at once and
 * uses it up; nothing stays on screen.
 */
public class Chartboost {
	private static boolean started;
	private static ChartboostDelegate delegate;
	private static final Set<String> cachedInterstitials = new HashSet<String>();
	private static final Set<String> shownRewardedVideos = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		started = true;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static boolean hasInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	public static void cacheInterstitial(String location) {
		if (!started) return;
		cachedInterstitials.add(location);
		if (delegate != null) delegate.didCacheInterstitial(location);
	}

	public static void showInterstitial(String location) {
		if (!cachedInterstitials.remove(location)) return;
		if (delegate != null) {
			delegate.didDisplayInterstitial(location);
			delegate.didCloseInterstitial(location);
		}
	}

	public static boolean hasRewardedVideo(String location) {
		return started && !shownRewardedVideos.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (!hasRewardedVideo(location)) return;
		shownRewardedVideos.add(location);
		if (delegate != null) {
			delegate.didDisplayRewardedVideo(location);
			delegate.didCloseRewardedVideo(location);
		}
	}
}
