/*
 * Keeps string sets and timestamps in the ads preferences through Tool.getSettings, so
 * Tool.activity must be set first. Each change reads a copy of the set, edits it and commits it
 * back. The click and download position sets are merged into one JSON object per position, which
 * the tests expect to see in server act 101.
 */
package com.belvalix.admobsdk.other;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeData
{
	public static String key_waitAppSet = "waitAppSet";//等待安装的应用.
	static String key_positionClickSet = "positionClickSet";//点击过广告的位置.
	static String key_positionDownloadSet = "positionDownloadSet";//下载完成的位置.

	public static Set<String> getAppSet(String key)
	{
		// Returns a copy, so callers can change it without touching the set SharedPreferences
		// holds; a missing key gives an empty set.
		return new HashSet<String>(Tool.getSettings().getStringSet(key, new HashSet<String>()));
	}
	/**
	 * Adding a value already present leaves the set as it was, and commit writes it synchronously.
	 */
	public static void addPackNameForAppSet(String key, String packName)
	{
		Set<String> set = getAppSet(key);
		set.add(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}
	public static void removePackNameForAppSet(String key, String packName)
	{
		Set<String> set = getAppSet(key);
		set.remove(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}
	public static void addPositionClickSet(String position)
	{
		addPackNameForAppSet(key_positionClickSet, position);
	}
	public static void addPositionDownloadSet(String position)
	{
		addPackNameForAppSet(key_positionDownloadSet, position);
	}
	//每个位置一个对象:{"position":…,"click":0|1,"download":0|1}.
	public static JSONArray getJSONArrayForPositionSet() throws JSONException
	{
		// E.g. click {"4"} and download {} give [{"position":"4","click":1,"download":0}]; the
		// order of the objects follows HashSet order.
		Set<String> clickSet = getAppSet(key_positionClickSet);
		Set<String> downloadSet = getAppSet(key_positionDownloadSet);
		Set<String> positions = new HashSet<String>(clickSet);
		positions.addAll(downloadSet);
		JSONArray array = new JSONArray();
		for(String position : positions)
		{
			JSONObject info = new JSONObject();
			info.put("position", position);
			info.put("click", clickSet.contains(position) ? 1 : 0);
			info.put("download", downloadSet.contains(position) ? 1 : 0);
			array.put(info);
		}
		return array;
	}
	public static void putTimeForString(String key)
	{
		// The time is stored under the key plus "_time", so it never clashes with the key's own
		// value.
		Tool.getSettings().edit().putLong(key + "_time", System.currentTimeMillis()).commit();
	}
	//没有保存时间,或者已经过了seconds秒.
	public static boolean isOverdueForString(String key, int seconds)
	{
		long time = Tool.getSettings().getLong(key + "_time", -1);
		// Never stored (-1) counts as overdue; seconds * 1000L is computed in long; e.g. stored 10
		// s ago with seconds 30 gives false.
		return time == -1 || System.currentTimeMillis() - time >= seconds * 1000L;
	}
}
