/*
 * Callbacks from the ads part to the host; ExampleActivity and AdsHost implement every one by
 * logging the call name with its argument.
 */
package com.belvalix.admobsdk;

public abstract class AdmobListener
{
	/**
	 * 全屏广告关闭回调
	 * */
	public abstract void onInterstitialAdClose();
	/**
	 * banner广告关闭回调
	 * */
	public abstract void onBannerAdClose();
	/**
	 * 视频开始播放回调
	 * */
	public abstract void playVideo();
	/**
	 * 视频播放结束回调
	 * */
	public abstract void endVideo();
	/**
	 * chartboost奖励对话框确认回调
	 * */
	public abstract void clickChartboostButton(String position);
	/**
	 * 点击的应用安装完成后的奖励回调
	 * */
	public abstract void downloadFinished(int awardNum);
}
