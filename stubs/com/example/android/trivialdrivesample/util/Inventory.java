/* Stand-in for the Play billing helper (com.example.android.trivialdrivesample.util): billing is not rebuilt. It answers unpaid. */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases owned and not yet consumed, by sku. */
public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) {
		this.purchases = new HashMap<String, Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
