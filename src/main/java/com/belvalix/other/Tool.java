/*
 * Static helpers for the other part that depend on the static activity, which must be set before
 * any call but log_v. It gives logging gated by Constant.isLog, int preferences named by
 * Constant.settingName, an installed-app check, an orientation check, stream-to-text reading and
 * opening an app's store page.
 */
package com.belvalix.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Tool {
	public static Activity activity = null;

	public static void log_v(String tag, String msg) {
		if(Constant.isLog) {
			Log.v(tag, msg);
		}
	}
	//SP.
	static SharedPreferences getSettings() {
		// Each call opens the preferences afresh, and each put commits synchronously.
		return activity.getSharedPreferences(Constant.settingName, Context.MODE_PRIVATE);
	}
	public static int getIntForKey(String key) {
		return getSettings().getInt(key, 0);
	}
	public static void putIntForKey(String key, int value) {
		getSettings().edit().putInt(key, value).commit();
	}
	//判断应用是否已经安装.
	public static boolean checkAPP(String packName) {
		try {
			// Gives false only for NameNotFoundException.
			activity.getPackageManager().getPackageInfo(packName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	public static boolean isLandscape() {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	//读取输入流的全部文本.
	public static String getStringForInputStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			for(int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	//打开Google Play中的应用页面,没有应用处理market链接时打开网页.
	public static void openGooglePlayForPackName(String packName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName));
		if(intent.resolveActivity(activity.getPackageManager()) == null) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
		}
		activity.startActivity(intent);
	}
}
