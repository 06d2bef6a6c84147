/* Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad service that is not rebuilt. No network: a cache request makes an ad ready at once. */
package com.chartboost.sdk;

/** The callbacks the stand-in makes, and the click that a user's tap on an ad reports; an app's delegate overrides those it wants. */
public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {}
	public void didDisplayInterstitial(String location) {}
	public void didCloseInterstitial(String location) {}
	public void didClickInterstitial(String location) {}
	public void didDisplayRewardedVideo(String location) {}
	public void didCloseRewardedVideo(String location) {}
}
