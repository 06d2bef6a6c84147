/* Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
