/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad: show() displays and dismisses it at once, as a user who closes it would. */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		if (listener != null) listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		if (listener != null) {
			listener.onInterstitialDisplayed(this);
			listener.onInterstitialDismissed(this);
		}
	}
}
