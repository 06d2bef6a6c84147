/*
 * Abstract callbacks fired when an interstitial ad is shown and when it closes.
 */
package com.belvalix.admobsdk;

public abstract class AdmobCloseListener
{
	/***
    * 应用内广告显示回调
    * */
	public abstract void interstitialAdShow(String string);
	/**
	 * 应用内广告关闭回调
	 * */
	public abstract void interstitialAdClose();
}
