/* Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad service that is not rebuilt. No network: a load makes the ad ready at once. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
