/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);
	void onAdLoaded(Ad ad);
	void onAdClicked(Ad ad);
}
