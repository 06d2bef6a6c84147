/* Stand-in for the Play billing helper (com.example.android.trivialdrivesample.util): billing is not rebuilt. It answers unpaid. */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String sku;
	private final String developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String toString() {
		return "Purchase(sku:" + sku + ", payload:" + developerPayload + ")";
	}
}
