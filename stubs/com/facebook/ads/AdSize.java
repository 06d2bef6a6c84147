/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize(320, 50);
	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
