/*
 * Stand-in for the Play billing helper (com.example.android.trivialdrivesample.util): billing is
 * not rebuilt. Setup succeeds; a purchase flow starts an activity for result and ends in
 * handleActivityResult, unpaid: the listener gets a failed result. Only test code may set
 * answerPaid, and then a flow answered RESULT_OK ends in an owned Purchase of that sku and payload.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

	/** Set by tests alone: the store answers a purchase as paid. */
	public static boolean answerPaid = false;
	/** The purchases the account owns and has not consumed, by sku. */
	static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private boolean asyncInProgress;
	private int requestCode;
	private String sku, payload;
	private OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		synchronized (owned) {
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory(owned));
		}
	}

	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		asyncInProgress = true;
		this.sku = sku;
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		this.payload = payload;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	/** Ends the flow this helper started; false when the request code is not its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (!asyncInProgress || requestCode != this.requestCode) return false;
		asyncInProgress = false;
		if (answerPaid && resultCode == Activity.RESULT_OK) {
			Purchase purchase = new Purchase(sku, payload);
			synchronized (owned) {
				owned.put(sku, purchase);
			}
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else {
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean wasOwned;
		synchronized (owned) {
			wasOwned = owned.remove(purchase.getSku()) != null;
		}
		listener.onConsumeFinished(purchase, wasOwned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}
}
