package com.belvalix.redpopularizesdk;

/**
 * Callbacks for when no promoted app is available and when a clicked app has been installed.
 */
public abstract class PopularizeListener {
	public abstract void requestFail();
	public abstract void downloadFinished(int awardNum);
	
}
