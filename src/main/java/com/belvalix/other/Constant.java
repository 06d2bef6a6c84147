/*
 * Static settings with launch-count targets, settings keys, a close-button value and a logging
 * switch.
 */
package com.belvalix.other;

public class Constant
{
	public static int targetLaunchNum_recommend = 0;
	public static int targetLaunchNum_evaluate = 0;
	public static int targetLaunchNum_ad = 0;
	//SP.
	public static String settingName = "redPopularizeSdk_settings";
	public static String key_launchNum = "launchNum";
	public static String key_isEvaluate = "isEvaluate";
	public static int viewCloseButton = 0;
	public static boolean isLog = true;//是否打开日志.
	
}
