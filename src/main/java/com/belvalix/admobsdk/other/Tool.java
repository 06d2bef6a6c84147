/*
 * Static helpers for the ads part, all working through the static activity field. It gives gated
 * logging, int and string preferences in the file named by Constant.settingName, an installed-app
 * check, a screen scale and a GET stream. Every call other than log_v reads activity, so it must
 * be set first or a NullPointerException follows.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tool
{
	public static boolean isLog = false;//是否打开日志.
	public static Activity activity = null;

	public static void log_v(String tag, String msg)
	{
		if(isLog)
		{
			Log.v(tag, msg);
		}
	}
	//Sp.
	static SharedPreferences getSettings()
	{
		return activity.getSharedPreferences(Constant.settingName, Context.MODE_PRIVATE);
	}
	public static int getIntForKey(String key)
	{
		// A missing key gives 0 here and "" from getStringForKey, and each put commits
		// synchronously.
		return getSettings().getInt(key, 0);
	}
	public static void putIntForKey(String key, int value)
	{
		getSettings().edit().putInt(key, value).commit();
	}
	public static String getStringForKey(String key)
	{
		return getSettings().getString(key, "");
	}
	public static void putStringForKey(String key, String value)
	{
		getSettings().edit().putString(key, value).commit();
	}
	//判断应用是否已经安装.
	public static boolean checkAPP(String packName)
	{
		try
		{
			// The app counts as installed exactly when the package manager finds it; the tests
			// make this true with AdsHost.install.
			activity.getPackageManager().getPackageInfo(packName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	//屏幕相对设计尺寸的缩放比例(宽高比例中较小的一个).
	public static float getScale(int designW, int designH)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// E.g. a 1080 by 1920 px screen with a 320 by 480 design gives min(3.375, 4) = 3.375, so
		// scaled content fits both ways.
		return Math.min((float) dm.widthPixels / designW, (float) dm.heightPixels / designH);
	}
	//获取GET请求response的输入流.
	public static InputStream getInputStreamForUrl(String urlString)
	{
		// Gives null on any failure, including a bad URL or an error status, with the stack trace
		// printed, so the caller must check for null.
		InputStream inputStream = null;
		try
		{
			HttpURLConnection c = (HttpURLConnection) new URL(urlString).openConnection();
			c.setRequestMethod("GET");
			inputStream = c.getInputStream();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return inputStream;
	}
}
