/* Stand-in for the AdColony SDK (com.jirbo.adcolony): a video ad service that is not rebuilt. No network: each configured zone has a video ready. */
package com.jirbo.adcolony;

/** A video of a zone: show() starts it and ends the attempt at once, as a video played to the end would. */
public class AdColonyVideoAd extends AdColonyAd {
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isReady() {
		return AdColony.zones.contains(zoneId);
	}

	public void show() {
		if (!isReady() || listener == null) return;
		listener.onAdColonyAdStarted(this);
		listener.onAdColonyAdAttemptFinished(this);
	}
}
