/*
 * Keeps string sets, timestamps and per-app values in the preferences that Tool.getSettings opens,
 * so Tool.activity must be set first. Sets are read as copies, changed and committed back. Per-app
 * values live under the package name plus "_time", "_awardNum" or "_awardDescribe".
 */
package com.belvalix.other;

import java.util.HashSet;
import java.util.Set;

public class NativeData {
	public static String key_waitAppSet = "waitAppSet";//点击后等待安装的app.
	public static String key_finishAppSet = "finishAppSet";//已经奖励过的app.

	public static Set<String> getAppSet(String key) {
		// A copy, so callers may change it; a missing key gives an empty set.
		return new HashSet<String>(Tool.getSettings().getStringSet(key, new HashSet<String>()));
	}
	public static void addPackNameForAppSet(String key, String packName) {
		Set<String> set = getAppSet(key);
		set.add(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}
	public static void removePackNameForAppSet(String key, String packName) {
		Set<String> set = getAppSet(key);
		set.remove(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}
	/**
	 * Reads the whole set to answer one membership question.
	 */
	public static boolean isPackNameForAppSet(String key, String packName) {
		return getAppSet(key).contains(packName);
	}
	public static void putTimeForString(String key) {
		Tool.getSettings().edit().putLong(key + "_time", System.currentTimeMillis()).commit();
	}
	//没有保存时间,或者已经过了seconds秒.
	public static boolean isOverdueForString(String key, int seconds) {
		long time = Tool.getSettings().getLong(key + "_time", -1);
		// Never stored (-1) counts as overdue; e.g. a click stored 5 s ago checked against 60 s
		// gives false.
		return time == -1 || System.currentTimeMillis() - time >= seconds * 1000L;
	}
	//每个app的点击时间、奖励数和奖励描述.
	public static void putTimeForApp(String packName) {
		putTimeForString(packName);
	}
	/**
	 * Stored through Tool, so a package with no stored award reads back 0.
	 */
	public static void putAwardNumForApp(String packName, int num) {
		Tool.putIntForKey(packName + "_awardNum", num);
	}
	public static int getAwardNumForApp(String packName) {
		return Tool.getIntForKey(packName + "_awardNum");
	}
	public static void putAwardDescribeForApp(String packName, String describe) {
		Tool.getSettings().edit().putString(packName + "_awardDescribe", describe).commit();
	}
	public static String getAwardDescribeForApp(String packName) {
		// A package with no stored description gives "".
		return Tool.getSettings().getString(packName + "_awardDescribe", "");
	}
}
