/*
 * Holds the texts of the ads dialogs: English until init switches them to Chinese for a "zh"
 * device language. getAdAwardUnit translates three common reward units; other units stay as given.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;

public class Language
{
	public static String prompt = "Prompt";
	public static String confirm = "OK";
	public static String cbHasPrefix = "Watch and install to get";
	public static String cbNoHasSuffix = ", please try again later";
	public static String cbAwardPrefix = "You got";
	/**
	 * False until init runs, so the texts and units stay English until then.
	 */
	static boolean isChinese = false;

	public static void init(Activity activity)
	{
		// Compares only the language code, so every "zh" locale counts, whatever its country.
		isChinese = activity.getResources().getConfiguration().locale.getLanguage().equals("zh");
		prompt = isChinese ? "提示" : "Prompt";
		confirm = isChinese ? "确定" : "OK";
		cbHasPrefix = isChinese ? "观看并安装即可获得" : "Watch and install to get";
		cbNoHasSuffix = isChinese ? ",请稍后再试" : ", please try again later";
		cbAwardPrefix = isChinese ? "您获得了" : "You got";
	}
	//常用奖励单位的本地化名称,其他单位不变.
	public static String getAdAwardUnit(String unit)
	{
		if(!isChinese)
		{
			return unit;
		}
		// Matching ignores case, so "Coins" and "coins" both translate, while "gold" is returned
		// unchanged.
		if(unit.equalsIgnoreCase("coins"))
		{
			return "金币";
		}
		if(unit.equalsIgnoreCase("gems"))
		{
			return "宝石";
		}
		if(unit.equalsIgnoreCase("diamonds"))
		{
			return "钻石";
		}
		return unit;
	}
}
