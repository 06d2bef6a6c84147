/* Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: show() opens and closes it at once, as a user who closes it would. */
public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
