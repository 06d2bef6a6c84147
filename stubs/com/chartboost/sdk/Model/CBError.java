/* Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad service that is not rebuilt. No network: a cache request makes an ad ready at once. */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBClickError {
		URI_INVALID, INTERNAL
	}

	public enum CBImpressionError {
		NO_AD_FOUND, INTERNAL
	}
}
