/*
 * Wraps an in-app billing helper behind static methods that map purchasable SKUs to integer
 * indexes in mIdList. Call init or initTestMode first, then setPublicKey, which builds the helper
 * and starts setup on a delayed thread that then queries the inventory. pay launches a purchase.
 * The purchase and inventory callbacks both hand matching purchases to the consume callback, which
 * records a persistent payer flag and reports the SKU's index to the listener. The host activity
 * must forward onActivityResult so the helper can finish the purchase flow.
 */
package com.belvalix.redgooglepaysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.List;

public class GooglePay {
	static String TAG = "GooglePay";
	static IabHelper mHelper = null;
	private static Activity mActivity = null;
	private static boolean mIsTest = false;
	static boolean mIsInit = false;
	private static GooglePayListener mGooglePayListener;
	private static String payload;
	public static List<String> mIdList;
	private static String base64EncodedPublicKey;

	/**
	 * Consumes a purchase only if the result succeeded and its developer payload matches the
	 * package name that was sent with the request.
	 */
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "支付完成 result: " + result + ", purchase: " + purchase);

			if(mHelper==null)return;
			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			Log.d(TAG, "购买成功");
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};

	
	/**
	 * After setup, this consumes any owned SKU from mIdList that passes the payload check, so
	 * purchases left unconsumed earlier are still delivered through the consume listener.
	 */
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Tool.log_v(TAG, "库存：result: " + result);
			if(mHelper==null)return;
			if (result.isFailure()) {
				Tool.log_v(TAG, "库存失败：result: " + result);
			} else {
				// consume any owned product that is still pending
				for(int i=0;i<mIdList.size();i++){
					Purchase purchase = inventory.getPurchase(mIdList.get(i));
					if (purchase != null && verifyDeveloperPayload(purchase)) {
						Tool.log_v(TAG, "库存：purchase: " + purchase.getSku());
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					}
				}
			}
		}
	};
	
	
	/**
	 * On success, this finds the consumed SKU's position in mIdList. For example, a list of two
	 * SKUs where the second is consumed reports 1. If no listener is set, nothing is recorded or
	 * reported.
	 */
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Tool.log_v(GooglePay.TAG, "消耗信息. Purchase: " + purchase + ", result: "
					+ result);
			if(mHelper==null)return;
			if (result.isSuccess()){
				Tool.log_v(GooglePay.TAG, "消耗成功. 给予商品.");
				for(int i=0;i<mIdList.size();i++){
					if (purchase.getSku().equals(mIdList.get(i))) {
						if(mGooglePayListener!=null){
							if (i >= 0) {
								GooglePay.setPayer();
							}
							mGooglePayListener.googlePayFinished(i);
							Tool.log_v(GooglePay.TAG, "消耗id:"+purchase.getSku()+",i:"+i);
							return;
						}
					}
				}
			}
			else {
				Tool.log_v("TAG", "消费失败: " + result);
			}
		}
	};
	
	
	
	/**
	 * Stores the activity and uses its package name as the payload. It turns off test logging and
	 * marks billing as not ready.
	 */
	public static void init(Activity activity) {
		mActivity = activity;
		payload = mActivity.getPackageName();
		mIsTest=false;
		Tool.isLog = mIsTest;
		mIsInit = false;

	}

	public static void initTestMode(Activity activity) {
		mActivity = activity;
		payload = mActivity.getPackageName();
		mIsTest=true;
		Tool.isLog = mIsTest;
		mIsInit = false;

	}

	/**
	 * id must be a valid index into mIdList. Until setup has started and no async operation is
	 * running, this shows a toast and returns without buying. 10001 is the request code the helper
	 * later sees in onActivityResult.
	 */
	public static void pay(int id) {
		if (mHelper==null||!mIsInit||mHelper.isAsyncInProgress()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, "billing system initing...", Toast.LENGTH_SHORT).show();
				}
			});
			Tool.log_v(TAG, "未设置publickey");
			return;
		}
		String sku = mIdList.get(id);
			Tool.log_v(TAG, "pay:"+id+",sku:"+sku);
			mHelper.launchPurchaseFlow(mActivity,sku,
				10001, mPurchaseFinishedListener, payload);
	}

	/**
	 * Replaces the helper and SKU list. Because setup waits 15 seconds on a new thread, pay only
	 * shows the toast for at least that long after this call.
	 */
	public static void setPublicKey(String key,List<String> idList) {
		base64EncodedPublicKey=key;
		mIdList=idList;
		mHelper = new IabHelper(mActivity,GooglePay.base64EncodedPublicKey);

		mHelper.enableDebugLogging(mIsTest);
		
		// billing setup is started on a background thread after a delay
		new Thread(new Runnable() {
			@Override
			public void run() {
				Tool.log_v(TAG, "startSetup_wait");
				try{
					Thread.sleep(15000);
				}catch(Exception e){
					
				}
				Tool.log_v(TAG, "startSetup");
				mHelper
						.startSetup(new IabHelper.OnIabSetupFinishedListener() {
							public void onIabSetupFinished(IabResult result) {
								Tool.log_v(TAG, "startSetup,result:" + result);
								if (result.isSuccess()) {
									if (mHelper!=null)
										mHelper.queryInventoryAsync(mGotInventoryListener);
								}
							}
						});
				// This is set once startSetup has been called on the helper, whatever result its
				// callback later receives.
				mIsInit = true;
			}
		}).start();
	}

	/**
	 * Returns true only if the stored value under isPayer is 1, which setPayer writes.
	 */
	public static boolean isPayer() {
		int n = Tool.getIntForKey(mActivity, "RedGooglePaySdk_setting",
				"isPayer");
		if (n == 1) {
			return true;
		}
		return false;
	}

	public static void setGooglePayListener(GooglePayListener googlePayListener) {
		mGooglePayListener = googlePayListener;
	}

	/**
	 * Returns false when no helper exists, otherwise whatever the helper's handleActivityResult
	 * returns.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		if (mHelper == null) {
			return false;
		} else {
			return mHelper.handleActivityResult(requestCode, resultCode,
					data);
		}
	}

	private static void setPayer() {
		Tool.putIntForKey(mActivity, "RedGooglePaySdk_setting", "isPayer", 1);
	}

	/**
	 * Compares case-insensitively against the package name stored by init or initTestMode.
	 */
	private static boolean verifyDeveloperPayload(Purchase p) {
		boolean b = false;
		String payload = p.getDeveloperPayload();
		if (payload.equalsIgnoreCase(GooglePay.payload)) {
			b = true;
			Tool.log_v(TAG, "payload相同");
		} else {
			b = false;
			Tool.log_v(TAG, "payload不相同");
		}
		return b;
	}
}
