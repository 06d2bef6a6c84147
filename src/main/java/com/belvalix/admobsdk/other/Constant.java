/*
 * Process-wide static settings read and written across the SDK. BananaIDCenter.setID fills the ID
 * fields, and the setters there change the banner type and the special interstitial rate and type.
 */
package com.belvalix.admobsdk.other;

import java.util.HashMap;
import java.util.Map;

public class Constant
{
	public enum BannerType
	{
		am,//admob类型的banner.
		fb,//facebook类型的banner.
	}
	/**
	 * Every ID starts empty, so BananaIDCenter treats a network as missing until setID supplies a
	 * value.
	 */
	public static String id_adMobId = "";//所有的广告id.
	public static String id_InterstitialId = "";
	public static Map<String, String> interstitialIdMap = new HashMap<String, String>();
	public static String id_facebookId = "";
	public static String id_facebookKey = "";
	public static String id_chartBoostAppId = "";
	public static String id_chartBoostAppSignature = "";
	public static String id_adColonyAppId = "";
	public static String id_adColonyZoneId = "";
	public static boolean isInterstitial_startGame = false;
	public static BannerType bannerType = BannerType.am;//banner类型,默认是am类型.
	public static int targetLaunchNum_recommend = 0;
	public static int targetLaunchNum_evaluate = 0;
	public static int targetLaunchNum_ad = 0;
	/**
	 * Read as a percent by BananaIDCenter.isSpecialInterstitial, where the default 1 gives about
	 * one chance in a hundred.
	 */
	public static int specialInterstitialRate = 1;//特殊插屏的显示概率.
	public static int specialInterstitialType = 1;//特殊插屏的类型.
	//Sp.
	public static String settingName = "redAdSdk_settings";
	public static String key_launchNum = "launchNum";
	public static String key_isEvaluate = "isEvaluate";
	//chartboost信息请求间隔.
	public static int intervalTime_chartboostInfo = 60*60;//一个小时.
}
