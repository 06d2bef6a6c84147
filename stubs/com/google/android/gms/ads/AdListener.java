/* Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
