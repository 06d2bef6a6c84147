/*
 * Runs a cross-promotion flow from static state that GifWebActivity also reads. init or
 * initTestMode must be called first, since later calls use mActivity; once the stored launch count
 * reaches its target, a background loop starts that pays rewards for installs. show opens
 * GifWebActivity for the prefetched app in mAppData, or sets isShow and fetches first, and
 * sendRequest picks an app by weight from the server list, skipping finished or installed apps. A
 * click puts the app in a wait set with its award, and the loop pays out through awardDialog once
 * that app is found installed.
 */
package com.belvalix.redpopularizesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.belvalix.other.Constant;
import com.belvalix.other.HttpRequest;
import com.belvalix.other.Language;
import com.belvalix.other.NativeData;
import com.belvalix.other.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Popularize {
	static Activity mActivity = null;
	private static PopularizeListener mPopularizeListener = null;
	public static PopularizeCloseListener mPopularizeCloseListener = null;
	private static String mShowPackName = "";
	private static int mShowAwardNum = 0;
	private static String mShowAwardDescribe = "";
	/**
	 * This package is sent as the source in every request; test mode sets a fixed name instead.
	 */
	private static String mCurPackName = "";
	/**
	 * The next app to show; sendRequest fills it and show clears it, so each pick is shown once.
	 */
	private static JSONObject mAppData=null;
	/**
	 * Weight m applies to the m-th still-eligible app, not to entry m of mAppDataList.
	 */
	private static JSONArray mAppDataList=null,mAppWeighList=null;
	private static GifWebView gifWebView = null;
	
	public static void initTestMode(Activity activity) {
		initData(activity);
		setTestMode(true);
        init();
    }
	
	public static void init(Activity activity) {
		initData(activity);
		setTestMode(false);
        init();
    }
	
	private static void init() {
		// isLaunch counts this launch, so the install-check loop starts only after enough
		// launches.
		if(isLaunch()) {
			checkUserTask();
		}
	}
	/**
	 * Set when show finds nothing prefetched, so that sendRequest shows as soon as a fetch
	 * succeeds.
	 */
	private static boolean isShow = false;
	public static void show(String position) {
		try {
			// when called from an onCreate, only show if the last close is old enough
			String stackTrace=Log.getStackTraceString(new Throwable());
			// The stack check only limits calls made from an onCreate; other callers always pass.
			if(stackTrace.indexOf("onCreate")==-1||NativeData.isOverdueForString("onCreateShow", 10)){
				if(mAppData != null) {
					String direction = "shu";
					if(Tool.isLandscape()) {
						direction = "heng";
					}
					final String tempDirection = direction;
					mShowPackName = mAppData.getString("packname");
					mShowAwardNum = mAppData.getInt("giftcount");
					mShowAwardDescribe = mAppData.getString("giftdes");
					// Clearing it before the page opens makes the next show fetch a new app
					// instead of repeating this one.
					mAppData = null;
					// The URL must be stored here, because the UI-thread runnable reads it back
					// through getUrlHtml.
					HttpRequest.setUrlHtml(mCurPackName,mShowPackName,Language.getLanguageId(), direction);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.v("tao","gifWebActivity");
							Intent intent =new Intent(mActivity, GifWebActivity.class);//参数1:当前的Activity;参数2:要开启的Activity
							intent.putExtra("direction", tempDirection);
							intent.putExtra("urlHtml", HttpRequest.getUrlHtml());
							mActivity.startActivity(intent);
						}
					});
					if(mPopularizeCloseListener != null) {
		            	mPopularizeCloseListener.popularizeShow(position);
		            }
					request_show();
		        } else {
		        	isShow = true;
		        	// On success sendRequest calls show again with the same position, and with
		        	// mAppData then set, that call opens the page.
		        	sendRequest(position);
		        }
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private static void setTestMode(boolean isTest) {
		
		if(!isTest) {
			mCurPackName = mActivity.getPackageName();
			Constant.viewCloseButton = 0;
		} else {
			mCurPackName = "com.reliefwakespread.pronounce";
			Constant.viewCloseButton = 255;
		}

		// Logging is switched on only in test mode.
		Constant.isLog = isTest;
	}

	public static void setListener(PopularizeListener listener) {
		 mPopularizeListener = listener;
    }
	public static void setCloseListener(PopularizeCloseListener listener) {
		Popularize.mPopularizeCloseListener = listener;
	}
	protected static void sendRequest(final String str) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// One fetch at a time, so two threads never both take isShow or change the list
				// together.
				synchronized (Popularize.class) {
					try {
						// The cached list is tried first; only when it yields nothing is the list
						// fetched again and the pick retried once.
						JSONObject data = getValidAppData();
						if(data != null) {
							mAppData=data;
							Tool.log_v("tao", "请求成功");
							if(isShow) {
								isShow = false;
								show(str);
							}
						}else{
							request_appDataList();
							data = getValidAppData();
							if(data != null) {
								mAppData=data;
								Tool.log_v("tao", "请求成功");
								if(isShow) {
									isShow = false;
									show(str);
								}
							} else {
								Tool.log_v("tao", "没有可用的推广app");
								// Called only when even a freshly fetched list gives no app.
								mPopularizeListener.requestFail();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		if(thread_listRequest != null) {
			// The earlier thread is only dropped, not stopped; overlapping fetches take turns on
			// the lock in run().
			thread_listRequest = null;
		}
		// Each call starts a new thread; the lock in run() keeps their work in turn.
		thread_listRequest = new Thread(run);
		thread_listRequest.start();
	}
	private static Thread thread_listRequest = null;
	/**
	 * Fetches the list with request code 99 and stores its pushlist and weight arrays; on an
	 * exception or a null response the earlier arrays stay in place.
	 */
	private static void request_appDataList() {
		try {
			JSONObject data = new JSONObject();
			data.put("packname",mCurPackName);
			data.put("lan",Language.getLanguageId()+"");
			String url = HttpRequest.getUrlFromParameter(99,data);
			Tool.log_v("tao", "推送列表请求（99）：" + url);
			InputStream in = HttpRequest.getInputStreamFromUrl(url);
			JSONObject response = HttpRequest.getJSONObjectForInputStream(in);
			in.close();
			if(response != null) {
				Tool.log_v("tao", "推送列表请求数据（99）：" + response.toString());
				JSONObject dataObject = response.getJSONObject("data");
				mAppDataList = dataObject.getJSONArray("pushlist");
				mAppWeighList = dataObject.getJSONArray("weight");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void request_show() {
		// The call only records the show; the response body is closed unread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("frompackname",mCurPackName);
					data.put("topackname",""+mShowPackName);
					String url = HttpRequest.getUrlFromParameter(101, data);
					Tool.log_v("tao", "展示请求地址(101)：:" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private static void request_click() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("frompackname",mCurPackName);
					data.put("topackname",""+mShowPackName);
					String url = HttpRequest.getUrlFromParameter(102,data);
					Tool.log_v("tao", "点击请求地址(102):" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Unlike the show and click reports, this runs on the caller's thread, here the install-check
	 * loop.
	 */
	private static void request_finished(String packName) {
		JSONObject data = new JSONObject();
		try {
			data.put("frompackname",mCurPackName);
			data.put("topackname",packName);
			String url = HttpRequest.getUrlFromParameter(103, data);
			Tool.log_v("tao", "下载完成请求地址(103):" + url);
			InputStream in = HttpRequest.getInputStreamFromUrl(url);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static Random mRandom = new Random();
	/**
	 * Keeps apps that are neither in the finish set nor installed, then takes showSize as the
	 * smaller of that count and the weight count. It sums the first showSize weights, draws rand
	 * from 1 to the sum, and picks the first app whose running weight reaches rand. Example: with
	 * weights [5,3,2] and two eligible apps, showSize is 2 and the sum is 8; a rand of 6 passes 5
	 * and stops at 8, so it picks app "1".
	 */
	private static JSONObject getValidAppData() {
		try {
			if(mAppDataList != null) {
				Tool.log_v("tao", "mAppDataList长度:" + mAppDataList.length());
				JSONObject tempAppList = new JSONObject();
				JSONObject showApp = null;
				int i=0;
				for(int j=0;j<mAppDataList.length();j++) {
					JSONObject app = mAppDataList.getJSONObject(j);
					String packname = app.getString("packname");
					boolean isfinished = NativeData.isPackNameForAppSet(NativeData.key_finishAppSet, packname);
					if(!isfinished) {
						isfinished = Tool.checkAPP(packname);
						if(!isfinished) {
							//用户没有安装的app增加到可用列表中
							tempAppList.put(i+"",app);
							i++;
						}
					}
				}
				int appListLength = tempAppList.length();
				int weighListLength = mAppWeighList.length();
				Tool.log_v("tao", "tempAppList长度:" + appListLength);
				if(appListLength > 0) {
					int showSize;
					if(appListLength < weighListLength) {
						showSize = appListLength;
					} else {
						showSize = weighListLength;
					}
					Tool.log_v("tao", "可用的appList长度:" + showSize);
					int weigh = 0;
					for(int m=0; m<showSize; m++) {
						weigh += mAppWeighList.getInt(m);
					}
					
					Tool.log_v("tao", "总数：" + weigh);
					int rand = mRandom.nextInt(weigh) + 1;

					Tool.log_v("tao", "随机数：" + rand);
					// weighted pick: first entry whose running weight reaches the random number
					int weighTemp = 0;
					for(int m=0; m<showSize; m++) {
						weighTemp += mAppWeighList.getInt(m);
						Tool.log_v("tao", "当前数：" + weighTemp);
						if(rand <= weighTemp) {
							showApp = tempAppList.getJSONObject(m + "");
							break;
						}
					}
				}
				if(showApp == null) {
					// Dropping the list makes the next sendRequest fetch it again from the server.
					mAppDataList = null;
				}
				return showApp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initData(Activity activity) {
		mActivity = activity;
		Tool.activity = mActivity;
		Language.init(activity);
		
	}
	
	/**
	 * Counts launches in storage until the count reaches targetLaunchNum_recommend, returning
	 * false until then; after that it returns true and stops writing. With a target of 3, calls
	 * one to three store 1, 2 and 3, and the fourth call returns true.
	 */
	private static boolean isLaunch() {
		boolean isLaunch = false;
		
		int num = Tool.getIntForKey(Constant.key_launchNum);
		
		if(num < Constant.targetLaunchNum_recommend) {
			num++;
			Tool.putIntForKey(Constant.key_launchNum, num);
		} else {
			isLaunch = true;
		}
		
		return isLaunch;
	}
	
	private static void showWebView(JSONObject appInfo) throws JSONException, IOException {}
	
	public static boolean isClickPopularize = false;
	/**
	 * On the first click it sends the click report and saves the app in the wait set with its
	 * time, award count and description for a later payout; every click opens the Play store page.
	 */
	protected static void clickPopularize(boolean isfirst) {
		if(isfirst){
			// GifWebActivity.onBackPressed reads this flag to send popularizeClose.
			isClickPopularize = true;
			request_click();
			Tool.log_v("tao", "保存等待列表");
			NativeData.addPackNameForAppSet(NativeData.key_waitAppSet, mShowPackName);
			Set<String> set = NativeData.getAppSet(NativeData.key_waitAppSet);
			for(String app : set) {
				Tool.log_v("tao", "app:" + app);
			}
			NativeData.putTimeForApp(mShowPackName);
			NativeData.putAwardNumForApp(mShowPackName, mShowAwardNum);
			NativeData.putAwardDescribeForApp(mShowPackName, mShowAwardDescribe);
		}
		Tool.openGooglePlayForPackName(mShowPackName);
	}
	
	/**
	 * Pays the listener the stored award and then sets it to zero. It moves the package from the
	 * wait set to the finish set, so that app is not offered or paid again, and then sends the
	 * report with code 103.
	 */
	private static void awardCallBack(String packName) {
		int num = NativeData.getAwardNumForApp(packName);
		if(mPopularizeListener != null) {
			Tool.log_v("tao", "奖励数:" + num);
			mPopularizeListener.downloadFinished(num);
		}
		NativeData.putAwardNumForApp(packName, 0);
		NativeData.removePackNameForAppSet(NativeData.key_waitAppSet, packName);
		NativeData.addPackNameForAppSet(NativeData.key_finishAppSet, packName);
		
		request_finished(packName);
	}
	
	public static void awardDialog(final String packName) {
		final String describe = NativeData.getAwardDescribeForApp(packName);
		awardCallBack(packName);
		
		//在UI线程中加载对话框
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("Thank you !\n" + describe);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}
	
	private static Thread thread_checkUserTask = null;
	/**
	 * Every 15 seconds, forever, checks the wait set and rewards at most one installed app per
	 * pass, because the loop breaks after the first.
	 */
	private static void checkUserTask() {
		Tool.log_v("tao", "checkUserTask");
		Runnable r = new Runnable() {
			@Override
			public void run() {
				while(true) {
					Tool.log_v("tao", "检查是否有下载完成的app(十五秒钟一次)");
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					Set<String> waitAppSet = NativeData.getAppSet(NativeData.key_waitAppSet);
					for(String waitApp : waitAppSet) {
						boolean isInstalled = Tool.checkAPP(waitApp);
						if(isInstalled) {
							awardDialog(waitApp);

							break;
						}
					}
				}
			}
		};
		
		// Only the first call starts the loop; later init calls leave the running thread in place.
		if(thread_checkUserTask == null) {
			thread_checkUserTask = new Thread(r);
			thread_checkUserTask.start();
		}
	}
}
