/* Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad service that is not rebuilt. No network: a cache request makes an ad ready at once. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level {
		NONE, INTEGRATION, ALL
	}
}
