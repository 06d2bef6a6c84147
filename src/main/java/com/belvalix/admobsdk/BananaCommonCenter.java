/*
 * Wraps several ad networks behind static calls made from one host activity: AdMob banners and
 * interstitials, Facebook banners and interstitials, Chartboost interstitials and rewarded video,
 * and AdColony video. All state is static and shared: the activity, the ad objects, the visibility
 * and click flags, and the listener callbacks. init or initTestMode must run first, because they
 * store the activity that every other method dereferences; the no-argument initAd then creates the
 * networks on the UI thread and sets isInitAd. Show requests made before isInitAd is set are only
 * recorded in isAdStack and replayed by showStackAd. Every network's close callback follows the
 * same pattern: it may reload, it reports interstitialAdClose only if a click came first, and it
 * always calls onInterstitialAdClose.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.belvalix.admobsdk.BananaIDCenter.AdIdType;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so a process has exactly one ad state, and the last activity passed to
 * init owns all views and dialogs.
 */
public class BananaCommonCenter
{

	// 通用变量
	public static Activity	activity;		// 引用程序的activity
	private static Handler	handler	= null;

	/*--------------------admob--------------------*/
	private static AdView	adView	= null;

	/**
	 * Default AdMob interstitial, used for position "0" and for any position that has no entry in
	 * InterstitialAdMap.
	 */
	static InterstitialAd									interstitial						= null;

	private static com.facebook.ads.AdView					adView_facebook						= null;
	static com.facebook.ads.InterstitialAd					interstitial_facebook				= null;

	/**
	 * Maps position keys from Constant.interstitialIdMap to their own interstitials. initAd fills
	 * it, and showAdmob and interstitialRequest look up positions here before falling back to
	 * interstitial.
	 */
	public static Map<String, InterstitialAd>				InterstitialAdMap					= new HashMap<String, InterstitialAd>();

	/**
	 * Created in the private initAd. avaListener posts button_video_runnable on it whenever
	 * AdColony reports a video as available.
	 */
	static Handler											button_video_handler				= null;	// 视频按扭播放
	static Runnable											button_video_runnable				= null;	// 视频按扭播放
	static ImageButton										video_button						= null;

	/**
	 * showDeployAd reads these flags after init; index 0 means the banner.
	 */
	public static boolean[]									isAdDeploy							= new boolean[5];	// 是否启用了广告位
	public static boolean									isSetVideoShow						= true;	// 是否显示视频按扭
	public static boolean									isInitVideo							= false;
	public static boolean									isSetAdViewShow						= true;	// 是否显示广告位按扭
	public static boolean									isInitAdView						= false;
	/**
	 * Gate for every show and lifecycle method. It stays false until the no-argument initAd has
	 * created all interstitials, and while it is false, show calls are deferred through isAdStack.
	 */
	static boolean											isInitAd							= false;
	/**
	 * Read only when a banner is first created: true loads it at once, while false leaves it empty
	 * until bannerLoad is called.
	 */
	private static boolean									mIsBannerLoad						= true;
	/**
	 * Read by initAd and playColonyVideoAd, so it must be set before initAd runs. Changing it
	 * later leaves AdColony configured or unconfigured either way.
	 */
	static boolean											mIsInitAdColony						= true;
	/**
	 * mAdPosition, mAdAwardNum and mAdAwardUnit hold the context of the last showChartBoost call,
	 * and cb_ClickDialog reads them when it builds its text.
	 */
	private static String									mAdPosition							= "";
	private static int										mAdAwardNum							= 0;
	private static String									mAdAwardUnit						= "";
	public static AdmobListener								mAdmobListener						= null;
	public static AdmobCloseListener						mAdmobCloseListener					= null;
	private static LinearLayout								adViewLayout						= null;
	/**
	 * Gravity and pixel margins of the banner container. They are set by showBananaADView(int) and
	 * the offset setters, and applied when the container is built.
	 */
	protected static int									adViewGravity						= Gravity.BOTTOM;
	protected static int									bananaViewTop						= 0;
	protected static int									bananaViewBottom					= 0;
	/**
	 * Call counter for showChartBoostForInterval. Starting at -1 means the first call raises it to
	 * 0, and 0 passes the modulo test, so the first call already shows an ad.
	 */
	public static int										showChartBoostNum					= -1;
	public static int										intervalNum							= 5;
	public static boolean									isFullScreenAd						= false;
	/**
	 * Position replayed by showStackAd when a showAdmob call came before init. It stays "0" unless
	 * showAdmob recorded one.
	 */
	public static String									mAdStackPosition					= "0";

	/**
	 * Minute number (epoch milliseconds / 60000) of the last interstitial load request. One value
	 * is shared by all positions, so a request for one position also starts the throttle window
	 * for the others.
	 */
	private static long										mLastMinute							= 0;

	/**
	 * 显示栈中保存的广告
	 */
	static void showStackAd()
	{
		if (isAdStack[0]) showBananaADView();
		if (isAdStack[1]) showAdmob(mAdStackPosition);
		if (isAdStack[2]) ;
	}

	/**
	 * 显示已经预设的广告
	 */
	static void showDeployAd()
	{
		if (isAdDeploy[0]) showBananaADView();
		if (isAdDeploy[1]) ;
		if (isAdDeploy[2]) ;
	}

	// 启动前需要暂时先保存的操作
	private static boolean[]	isAdStack	= new boolean[3];							// 0:banner,1:全屏,2:视频

	/**
	 * 初始化广告
	 */
	public static void initAd()
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// Chartboost starts only when BananaIDCenter has its id. startWithAppId and
				// setDelegate must come before onCreate and onStart so that the delegate receives
				// the later callbacks.
				if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
				{
					Chartboost.startWithAppId(activity, Constant.id_chartBoostAppId, Constant.id_chartBoostAppSignature);
					Chartboost.setLoggingLevel(CBLogging.Level.NONE);
					Chartboost.setDelegate(chartBoostDelegate);
					Chartboost.onCreate(activity);
					Chartboost.onStart(activity);
				}

				if (mIsInitAdColony)
				{
					Tool.log_v("BananaCommonCenter", "初始化视频广告");
					AdColony.configure(activity, "version:1.0,store:google", Constant.id_adColonyAppId, Constant.id_adColonyZoneId);
					// Builds the video button once, when avaListener first posts this, and applies
					// isSetVideoShow to it.
					button_video_runnable = new Runnable() {
						@Override
						public void run()
						{
							if (video_button == null)
							{
								layoutVideo = new LinearLayout(activity);
								layoutVideo.setGravity(videoButtonGravity);
								video_button = new ImageButton(activity);
								video_button.setImageResource(android.R.drawable.ic_media_play);
								video_button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v)
									{
										playColonyVideoAd("0");
									}
								});
								layoutVideo.addView(video_button);
								activity.addContentView(layoutVideo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
							}
							isInitVideo = true;
							video_button.setVisibility(isSetVideoShow ? View.VISIBLE : View.INVISIBLE);
						}
					};
					// The availability listener is what later reveals the video button, so without
					// this block the button is never signalled.
					AdColony.addAdAvailabilityListener(avaListener);
				}
				else
				{
					Tool.log_v("BananaCommonCenter", "不初始化视频广告");
				}

				// facebook
				boolean isExistFacebook = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookKey);
				// The Facebook interstitial exists only when its key exists. showFacebook repeats
				// the same check before it touches the object.
				if (isExistFacebook)
				{
					/*--------------------创建--------------------*/
					interstitial_facebook = new com.facebook.ads.InterstitialAd(activity, Constant.id_facebookKey);
					interstitial_facebook.setAdListener(adFacebookListener);// 注册一个由androidSDK承载的状态和点击的回调
					try
					{
						// Exceptions from the first load are swallowed so that a Facebook failure
						// does not stop the AdMob setup below.
						interstitial_facebook.loadAd();
					}
					catch (Exception e)
					{

					}
				}

				interstitial = new InterstitialAd(activity);

				Tool.log_v("tao", "id_InterstitialId:" + Constant.id_InterstitialId);

				interstitial.setAdUnitId(Constant.id_InterstitialId);

				// With minute 0 the throttle condition in interstitialRequest needs curTime -
				// mLastMinute < 0 and curTime >= mLastMinute at once, which cannot both hold, so
				// this request is always sent.
				interstitialRequest("0", 0);

				// 设置监听器
				interstitial.setAdListener(adListener);

				// 为每个位置创建并请求全屏广告
				for (final String index : Constant.interstitialIdMap.keySet())
				{
					InterstitialAd tempAd = new InterstitialAd(activity);
					String adUnitId = Constant.interstitialIdMap.get(index);
					tempAd.setAdUnitId(adUnitId);
					tempAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed()
						{
							Tool.log_v("tao", "onAdClosed");
							Tool.log_v("tao", "请求位置:" + index + "全屏广告");
							// Reloads this position as soon as it closes, so the next showAdmob
							// for it can find a loaded ad.
							interstitialRequest(index, 0);
							// mIsClickInterstitial is shared by all networks. It is set when the
							// user leaves the app from an ad and cleared here, so
							// interstitialAdClose fires only for a close that follows a click.
							if (mIsClickInterstitial)
							{
								mIsClickInterstitial = false;
								if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdClose();
							}
							if (mAdmobListener != null) mAdmobListener.onInterstitialAdClose();
						}

						@Override
						public void onAdOpened()
						{
							// Code to be executed when the ad is displayed.
							Tool.log_v("tao", "onAdOpened");
						}

						@Override
						public void onAdLeftApplication()
						{
							// Code to be executed when the user has left the app.
							Tool.log_v("tao", "onAdLeftApplication");
							mIsClickInterstitial = true;
						}

						@Override
						public void onAdLoaded()
						{
							Tool.log_v("tao", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(int errorCode)
						{
							Tool.log_v("tao", "onAdFailedToLoad");
						}
					});
					// The ad goes into the map before the request so that interstitialRequest
					// finds it instead of falling back to the default interstitial.
					InterstitialAdMap.put(index, tempAd);
					interstitialRequest(index, 0);
				}
				// Set only after every interstitial exists, so the showStackAd replay below takes
				// the initialized branches.
				isInitAd = true;

				BananaIDCenter.checkUserTask();

				showStackAd();

				// 启动后需要再自动执行的操作，显示预设的广告
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run()
					{
						showDeployAd();
					}
				}, 1);
			}
		});

	}

	/**
	 * Production entry point: logging is off and Constant.intervalTime_chartboostInfo is 3600. It
	 * only stores the activity and starts BananaIDCenter; the ads themselves come from the
	 * no-argument initAd.
	 */
	public static void init(Activity _activity)
	{
		Tool.isLog = false;
		Constant.intervalTime_chartboostInfo = 3600;
		initAd(_activity);
	}

	/**
	 * Same as init, but with logging on and a zero interval.
	 */
	public static void initTestMode(Activity _activity)
	{
		Tool.isLog = true;
		Constant.intervalTime_chartboostInfo = 0;
		initAd(_activity);
	}

	/**
	 * Stores the activity in every helper that needs it and creates button_video_handler. Both
	 * happen on the UI thread, so the handler is bound to the main looper.
	 */
	private static void initAd(final Activity _activity)
	{
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				button_video_handler = new Handler();
				activity = _activity;
				Other.activity = _activity;
				Tool.activity = _activity;
				BananaIDCenter.mActivity = _activity;

				// Counts launches in persistent storage; a stored 3 becomes 4 on this launch.
				Tool.putIntForKey(Constant.key_launchNum, Tool.getIntForKey(Constant.key_launchNum) + 1);

				Language.init(_activity);

				BananaIDCenter.init();
			}
		});
	}

	/**
	 * 当activity启动时调用
	 */
	public static void onStart()
	{
	}

	/**
	 * 当activity暂停时调用
	 */
	public static void onPause()
	{
		// Lifecycle forwarding reaches only the AdMob banner, and only after initAd has completed.
		if (!isInitAd) return;
		if (adView != null) adView.pause();
	}

	/**
	 * 当activity重新回到前台时调用
	 */
	public static void onResume()
	{
		if (!isInitAd) return;
		if (adView != null) adView.resume();
	}

	/**
	 * 当activity停止时调用
	 */
	public static void onStop()
	{
		if (!isInitAd) return;
	}

	/**
	 * 当activity销毁时调用
	 */
	public static void onDestroy()
	{
		if (!isInitAd) return;
		if (adView != null) adView.destroy();
	}

	/**
	 * Returns true only when Chartboost exists and consumes the back press. Otherwise the caller
	 * should handle back normally.
	 */
	public static boolean onBackPressed()
	{
		if (!isInitAd) return false;
		if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
		{
			return Chartboost.onBackPressed();
		}
		return false;
	}

	/**
	 * Tells the app listener that an AdColony video started, and that its attempt finished whether
	 * or not it played to the end.
	 */
	private static AdColonyAdListener	adColonyAdListener	= new AdColonyAdListener() {
		public void onAdColonyAdStarted(AdColonyAd ad)
		{
			Log.d("tao", "onAdColonyAdStarted");
			if (mAdmobListener != null) mAdmobListener.playVideo();
		}

		public void onAdColonyAdAttemptFinished(AdColonyAd ad)
		{
			Log.d("tao", "onAdColonyAdAttemptFinished");
			if (mAdmobListener != null) mAdmobListener.endVideo();
		}
	};

	/**
	 * Only the transition to available matters: it messages handler with handlerId and posts the
	 * video button runnable, each when it is non-null. Unavailable events are ignored, so nothing
	 * here hides the button again.
	 */
	static AdColonyAdAvailabilityListener	avaListener	= new AdColonyAdAvailabilityListener() {
															public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
															{
																Tool.log_v("tao", "视频广告回调:" + zone_id);
																if (available)
																{
																	Tool.log_v("tao", "按钮可显示");
																	if (handler != null)
																	{
																		Tool.log_v("tao", "按钮可显示1");
																		handler.sendEmptyMessage(handlerId);
																	}
																	if (button_video_runnable != null)
																	{
																		Tool.log_v("tao", "按钮可显示2");
																		button_video_handler.post(button_video_runnable);
																	}
																}
															}
														};

	private static int						handlerId			= -1;

	/**
	 * Affects only banners created after this call.
	 */
	public static void setIsBanaerLoad(boolean isBannerLoad)
	{
		mIsBannerLoad = isBannerLoad;
	}

	public static void setIsInitAdColony(boolean isInitAdColony)
	{
		mIsInitAdColony = isInitAdColony;
	}

	protected static String getAdPosition()
	{
		return mAdPosition;
	}

	public static void setAdPosition(String adPosition)
	{
		BananaCommonCenter.mAdPosition = adPosition;
	}

	protected static int getAdAwardNum()
	{
		return mAdAwardNum;
	}

	public static void setAdAwardNum(int adAwardNum)
	{
		BananaCommonCenter.mAdAwardNum = adAwardNum;
	}

	protected static String getAdAwardUnit()
	{
		return mAdAwardUnit;
	}

	/**
	 * Stores the unit after passing it through Language.getAdAwardUnit, so cb_ClickDialog shows
	 * the localized form.
	 */
	public static void setAdAwardUnit(String adAwardUnit)
	{
		BananaCommonCenter.mAdAwardUnit = Language.getAdAwardUnit(adAwardUnit);
	}

	public static void setAdmobListener(AdmobListener listener)
	{
		mAdmobListener = listener;
	}

	public static void setAdmobCloseListener(AdmobCloseListener listener)
	{
		mAdmobCloseListener = listener;
	}

	/**
	 * Moves the banner to the bottom and clears the top margin. With offset 50 and a scale of 1.25
	 * the product is 62.5, and the int cast truncates it to a 62 px bottom margin.
	 */
	public static void setBananaADViewBottomOffset(int offset, int designW, int designH)
	{
		bananaViewTop = 0;
		adViewGravity = Gravity.BOTTOM;
		bananaViewBottom = (int) (offset * Tool.getScale(designW, designH));
		// If the container already exists the margins are applied now on the UI thread; otherwise
		// showBananaADView_* applies the stored values when it builds the container.
		if (adViewLayout != null) activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, bananaViewTop, 0, bananaViewBottom);
				adViewLayout.setLayoutParams(param);
			}
		});
		Tool.log_v("BananaADViewOffset", "bananaViewBottom:" + bananaViewBottom);
	}

	/**
	 * Mirror of the bottom variant: it clears the bottom margin and scales the offset into the top
	 * margin.
	 */
	public static void setBananaADViewTopOffset(int offset, int designW, int designH)
	{
		bananaViewBottom = 0;
		adViewGravity = Gravity.TOP;
		bananaViewTop = (int) (offset * Tool.getScale(designW, designH));
		if (adViewLayout != null) activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, bananaViewTop, 0, bananaViewBottom);
				adViewLayout.setLayoutParams(param);
			}
		});
	}

	/**
	 * 刷新广告位
	 */
	public static void bannerLoad()
	{
		if (Constant.bannerType == Constant.BannerType.am)
		{
			if (adView != null)
			{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					}
				});
			}
		}
		else if (Constant.bannerType == Constant.BannerType.fb)
		{
			boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookId);
			if (!isExist) return;
			if (null != adView_facebook)
			{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						try
						{
							adView_facebook.loadAd();
						}
						catch (Exception e)
						{

						}
					}
				});
			}
		}

	}

	/**
	 * 广告栏重置
	 */
	public static void bannerReset()
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (Constant.bannerType == Constant.BannerType.am)
				{
					bannerReset_admob(false);
				}
				else if (Constant.bannerType == Constant.BannerType.fb)
				{
					bannerReset_facebook(false);
				}
			}
		});

	}

	/**
	 * 广告栏重置(admob)
	 */
	private static void bannerReset_admob(boolean isLoad)
	{
		if (null == adViewLayout) return;
		if (null == adView)
		{
			adView = new AdView(activity);
			adView.setAdUnitId(Constant.id_adMobId);
			adView.setAdSize(AdSize.BANNER);
			if (isLoad)
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);// 将Banner请求广告
			}
			// The banner listener only forwards closes to mAdmobListener.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed()
				{
					if (mAdmobListener != null) mAdmobListener.onBannerAdClose();
				}
			});
			adViewLayout.addView(adView);
		}
		else if (adView.getParent() != adViewLayout)
		{
			// A banner shown again moves into the new container.
			((ViewGroup) adView.getParent()).removeView(adView);
			adViewLayout.addView(adView);
		}
	}

	/**
	 * 广告栏重置 (facebook)
	 */
	private static void bannerReset_facebook(boolean isLoad)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookId);
		if (!isExist) return;
		if (null == adViewLayout) return;

		if (null == adView_facebook)
		{
			adView_facebook = new com.facebook.ads.AdView(activity, Constant.id_facebookId, com.facebook.ads.AdSize.BANNER_320_50);
			if (isLoad)
			{
				try
				{
					adView_facebook.loadAd();// 将Banner请求广告
				}
				catch (Exception e)
				{

				}
			}
			adView_facebook.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError error)
				{

				}

				@Override
				public void onAdLoaded(Ad ad)
				{

				}

				@Override
				public void onAdClicked(Ad ad)
				{
				}
			});
			adViewLayout.addView(adView_facebook);
		}
		else if (adView_facebook.getParent() != adViewLayout)
		{
			// A banner shown again moves into the new container.
			((ViewGroup) adView_facebook.getParent()).removeView(adView_facebook);
			adViewLayout.addView(adView_facebook);
		}
	}

	/**
	 * 显示广告栏
	 */
	private static void showBananaADView()
	{
		if (Constant.bannerType == Constant.BannerType.am)
		{
			showBananaADView_admob();
		}
		else if (Constant.bannerType == Constant.BannerType.fb)
		{
			showBananaADView_facebook();
		}
	}

	/**
	 * 显示广告栏(admob)
	 */
	private static void showBananaADView_admob()
	{
		LinearLayout linearParent = new LinearLayout(activity);
		linearParent.setGravity(adViewGravity);

		// 重置父窗口
		adViewLayout = new LinearLayout(activity);
		bannerReset_admob(mIsBannerLoad);
		adViewLayout.setGravity(Gravity.CENTER);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, bananaViewTop, 0, bananaViewBottom);
		adViewLayout.setLayoutParams(param);

		// 设置位置
		linearParent.addView(adViewLayout);
		ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Each call adds another overlay on top of the activity content, and adViewLayout is
		// replaced by the new container.
		activity.addContentView(linearParent, parentParams);

		// From here on, isBananaADViewShow applies visibility at once instead of only storing the
		// preference.
		isInitAdView = true;

		// 判断是否显示
		if (isSetAdViewShow)
		{
			adView.setVisibility(View.VISIBLE);
		}
		else
		{
			adView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示广告栏(facebook)
	 */
	private static void showBananaADView_facebook()
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookId);
		if (!isExist) return;

		LinearLayout linearParent = new LinearLayout(activity);
		linearParent.setGravity(adViewGravity);

		// 重置父窗口
		adViewLayout = new LinearLayout(activity);
		bannerReset_facebook(mIsBannerLoad);
		adViewLayout.setGravity(Gravity.CENTER);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, bananaViewTop, 0, bananaViewBottom);
		adViewLayout.setLayoutParams(param);

		// 设置位置
		linearParent.addView(adViewLayout);
		ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		activity.addContentView(linearParent, parentParams);

		isInitAdView = true;

		// 判断是否显示
		if (isSetAdViewShow)
		{
			adView_facebook.setVisibility(View.VISIBLE);
		}
		else
		{
			adView_facebook.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示广告栏
	 */
	public static void showBananaADView(int gravity)
	{
		adViewGravity = gravity;
		if (!isInitAd)
		{
			isAdStack[0] = true;
		}
		else
		{
			showBananaADView();
		}
	}

	/**
	 * 广告栏的是否显示
	 * 
	 * @param bIsVisible
	 */
	public static void isBananaADViewShow(boolean bIsVisible)
	{

		if (Constant.bannerType == Constant.BannerType.am)
		{
			isBananaADViewShow_admob(bIsVisible);
		}
		else if (Constant.bannerType == Constant.BannerType.fb)
		{
			isBananaADViewShow_facebook(bIsVisible);
		}

	}

	/**
	 * 广告栏的是否显示(facebook)
	 * 
	 * @param bIsVisible
	 */
	private static void isBananaADViewShow_facebook(boolean bIsVisible)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookId);
		if (!isExist) return;

		isSetAdViewShow = bIsVisible;
		// 判断是否显示
		if (isInitAdView)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (isSetAdViewShow)
					{
						adView_facebook.setVisibility(View.VISIBLE);
					}
					else
					{
						adView_facebook.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	/**
	 * 广告栏的是否显示(admob)
	 * 
	 * @param bIsVisible
	 */
	private static void isBananaADViewShow_admob(boolean bIsVisible)
	{
		isSetAdViewShow = bIsVisible;
		// 判断是否显示
		if (isInitAdView)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (isSetAdViewShow)
					{
						adView.setVisibility(View.VISIBLE);
					}
					else
					{
						adView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	private static void playVunglePub()
	{
		return;
	}

	/**
	 * Shows the default AdMob interstitial on every num-th call after a delay of time seconds; num
	 * 0 counts as 1. With num 5 the counter values 0, 5, 10 pass, so the 1st, 6th and 11th calls
	 * show an ad.
	 */
	private static void showChartBoostForInterval(final int num, final float time)
	{
		int interval = num;
		if (interval == 0) interval = 1;
		showChartBoostNum++;
		if (showChartBoostNum < 0) return;
		if (showChartBoostNum % interval != 0) return;

		if (!isInitAd)
		{
			isAdStack[1] = true;
		}
		else
		{
			Tool.log_v("tao", "全屏1");
			// The delay runs on a new thread so the caller is not blocked; with time 1.5 it sleeps
			// 1500 ms, and displayInterstitial then returns to the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						Thread.sleep((long) (time * 1000));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					Tool.log_v("tao", "播放admob");
					displayInterstitial();
				}
			}).start();
		}
	}

	/**
	 * 显示facebook
	 * 
	 * @param position
	 */
	public static void showFacebook(final String position)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookKey);
		if (!isExist) return;
		// 创建一个Runnable对象
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (interstitial_facebook.isAdLoaded())
				{
					Tool.log_v("showFacebook", "显示facebook");
					interstitial_facebook.show();

					if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdShow(position);
				}
				else
				{
					Tool.log_v("showFacebook", "没有facebook，请求facebook");
					try
					{
						interstitial_facebook.loadAd();
					}
					catch (Exception e)
					{

					}
				}
			}
		});
	}

	/**
	 * 显示admob
	 * 
	 * @param position
	 */
	public static void showAdmob(final String position)
	{
		if (!isInitAd)
		{
			isAdStack[1] = true;
			mAdStackPosition = position;
		}
		else
		{
			// 创建一个Runnable对象
			Log.v("tao", "ad.isLoaded()");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					InterstitialAd ad = InterstitialAdMap.get(position);
					if (ad == null) ad = interstitial;

					// A reload here uses minute 1, so repeated failed shows within the same minute
					// send no new request.
					if (ad.isLoaded())
					{
						ad.show();
						boolean isSpecial = BananaIDCenter.isSpecialInterstitial();

						// The enter animation follows specialInterstitialType thresholds: 5 or
						// more uses in5, 4 uses in4, 3 uses in3, 2 uses in2, and anything lower
						// uses in1. For example, 3 gives in3.
						if (isSpecial)
						{
							int animId = R.anim.in1;
							if (Constant.specialInterstitialType >= 5)
							{
								animId = R.anim.in5;
								Tool.log_v("tao", "showAdmob_Special_5");
							}
							else if (Constant.specialInterstitialType >= 4)
							{
								animId = R.anim.in4;
								Tool.log_v("tao", "showAdmob_Special_4");
							}
							else if (Constant.specialInterstitialType >= 3)
							{
								animId = R.anim.in3;
								Tool.log_v("tao", "showAdmob_Special_3");
							}
							else if (Constant.specialInterstitialType >= 2)
							{
								animId = R.anim.in2;
								Tool.log_v("tao", "showAdmob_Special_2");
							}
							else
							{
								animId = R.anim.in1;
								Tool.log_v("tao", "showAdmob_Special_1");
							}

							// Set right after show(), so it applies to the transition into the
							// interstitial's screen.
							activity.overridePendingTransition(animId, R.anim.out);
						}
						else
						{
							Tool.log_v("tao", "showAdmob_Sormal");
							activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}

						if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdShow(position);
					}
					else interstitialRequest(position, 1);
				}
			});
		}
	}

	/**
	 * 显示chartboost
	 * 
	 * @param adPosition
	 */
	public static boolean showChartBoost(String adPosition, int adNum, String adUnit)
	{
		boolean isReturn = false;
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.chartBoost);
		if (!isExist) return isReturn;

		setAdAwardNum(adNum);
		setAdAwardUnit(adUnit);
		setAdPosition(adPosition);
		if (Chartboost.hasInterstitial("Leaderboard"))
		{
			cb_ClickDialog(true);
			isReturn = true;
		}
		else
		{
			Chartboost.cacheInterstitial("Leaderboard");
			cb_ClickDialog(false);
		}
		return isReturn;
	}

	/**
	 * 显示chartboost
	 * 
	 * @param position
	 */
	public static void showChartBoost(final String position)
	{
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(AdIdType.chartBoost);
		if (!isExist) return;

		setAdAwardNum(-1);
		if (Chartboost.hasInterstitial("Leaderboard"))
		{
			Chartboost.showInterstitial("Leaderboard");
			if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdShow(position);
		}
		else
		{
			Chartboost.cacheInterstitial("Leaderboard");
		}
	}

	/**
	 * Loads the interstitial for a position unless one was requested within the last minute
	 * minutes. With mLastMinute 1000 and minute 1, curTime 1000 is skipped and 1001 loads; if the
	 * clock is earlier than mLastMinute, the request goes through.
	 */
	static void interstitialRequest(final String position, int minute)
	{
		Tool.log_v("BananaCommonCenter", "admob请求位置:" + position);

		Date d = new Date();
		long curTime = d.getTime() / 60000;

		if (curTime - mLastMinute < minute && curTime >= mLastMinute)
		{
			Tool.log_v("BananaCommonCenter", "时间未到");
		}
		else
		{
			// The timestamp is updated before the load, including for minute 0 requests, so every
			// load restarts the shared window.
			mLastMinute = curTime;

			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd ad = InterstitialAdMap.get(position);
			if (ad == null)
			{
				Tool.log_v("BananaCommonCenter", "admob使用默认:" + position);
				interstitial.loadAd(adRequest);
			}
			else
			{
				ad.loadAd(adRequest);
				Tool.log_v("BananaCommonCenter", "admob请求位置完成:" + position);
			}
		}
	}

	/**
	 * Uses only the default interstitial and notifies no listener. When nothing is loaded it asks
	 * for a throttled reload of position "0".
	 */
	private static void displayInterstitial()
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (interstitial.isLoaded())
				{
					Tool.log_v("tao", "全屏2");
					interstitial.show();
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				else
				{
					interstitialRequest("0", 1);
				}
			}
		});
	}

	/**
	 * Listener for the default interstitial. Its close handling matches the per-position
	 * listeners, but it always reloads position "0".
	 */
	static AdListener				adListener				= new AdListener() {
																@Override
																public void onAdLoaded()
																{
																	// Code to be executed when an ad finishes loading.
																	Tool.log_v("tao", "onAdLoaded");
																}

																@Override
																public void onAdFailedToLoad(int errorCode)
																{
																	// Code to be executed when an ad request fails.
																	Tool.log_v("tao", "onAdFailedToLoad");
																	Tool.log_v("tao", "errorCode:" + errorCode);
																}

																@Override
																public void onAdClosed()
																{
																	// Code to be executed when the interstitial ad is closed.
																	Tool.log_v("tao", "onAdClosed");
																	interstitialRequest("0", 0);
																	if (mIsClickInterstitial)
																	{
																		mIsClickInterstitial = false;
																		if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdClose();
																	}
																	if (mAdmobListener != null) mAdmobListener.onInterstitialAdClose();
																}

																@Override
																public void onAdOpened()
																{
																	// Code to be executed when the ad is displayed.
																	Tool.log_v("tao", "onAdOpened");
																}

																@Override
																public void onAdLeftApplication()
																{
																	// Code to be executed when the user has left the app.
																	Tool.log_v("tao", "onAdLeftApplication");
																	mIsClickInterstitial = true;
																}
															};
	/**
	 * The Facebook listener reloads on click rather than on dismiss. The click flag set here is
	 * consumed by onInterstitialDismissed.
	 */
	static InterstitialAdListener	adFacebookListener		= new InterstitialAdListener() {
																@Override
																public void onError(Ad ad, AdError error)
																{
																	// Interstitial ad failed to load
																	Tool.log_v("InterstitialAdListener", "onError:" + error.getErrorMessage());
																}

																@Override
																public void onAdLoaded(Ad ad)
																{
																	// Interstitial ad is loaded and ready to be displayed
																	Tool.log_v("InterstitialAdListener", "onAdLoaded");
																}

																@Override
																public void onAdClicked(Ad ad)
																{
																	interstitial_facebook.loadAd();
																	Tool.log_v("InterstitialAdListener", "onAdClicked");
																	mIsClickInterstitial = true;
																}

																@Override
																public void onInterstitialDisplayed(Ad ad)
																{
																	Tool.log_v("InterstitialAdListener", "onInterstitialDisplayed");
																	// Interstitial ad displayed callback
																}

																@Override
																public void onInterstitialDismissed(Ad ad)
																{
																	Tool.log_v("InterstitialAdListener", "onInterstitialDismissed");
																	// Interstitial dismissed callback
																	if (mIsClickInterstitial)
																	{
																		mIsClickInterstitial = false;
																		if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdClose();
																	}
																	if (mAdmobListener != null) mAdmobListener.onInterstitialAdClose();
																}
															};

	/**
	 * Shared by the AdMob, Facebook and Chartboost listeners. Whichever close callback comes next
	 * clears it.
	 */
	public static boolean										mIsClickInterstitial	= false;

	/**
	 * 弹窗提示
	 */
	static AlertDialog											dialog					= null;

	public static int											videoButtonGravity		= Gravity.RIGHT;
	private static LinearLayout									layoutVideo				= null;

	/**
	 * The message is cbHasPrefix, a space, the award number, a space and the unit; cbNoHasSuffix
	 * is appended when nothing is cached. Only one such dialog is shown at a time: it is skipped
	 * while the previous one is still showing.
	 */
	private static void cb_ClickDialog(final boolean isHas)
	{
		// 创建一个Runnable对象
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				String sText = "";
				if (isHas)
				{
					sText = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit();
				}
				else sText = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit() + Language.cbNoHasSuffix;

				if (dialog == null || (!dialog.isShowing()))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(sText);
					builder.setTitle(Language.prompt);

					builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// This dialog is the callback parameter, not the static field of the
							// same name.
							dialog.dismiss();
							// Confirming reports the stored position to mAdmobListener before the
							// interstitial is shown. Without a cached ad the button only closes
							// the dialog.
							if (isHas)
							{
								if (mAdmobListener != null) mAdmobListener.clickChartboostButton(getAdPosition());
								Chartboost.showInterstitial("Leaderboard");
							}
						}
					});
					dialog = builder.create();
					dialog.show();
				}

			}
		});
	}

	/**
	 * A plain informational dialog; unlike cb_ClickDialog it is not deduplicated, so repeated
	 * calls stack dialogs.
	 */
	protected static void cb_AwardDialog(final String message)
	{
		// 创建一个Runnable对象
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setTitle(Language.prompt);

				builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

	}

	public static View BananaVideoIconView()
	{
		return video_button;
	}

	/**
	 * The flag is written on the UI thread. The button changes only once isInitVideo is true and
	 * video_button exists; before that the flag only records the preference.
	 */
	public static void setIsVideoButton(boolean isShow)
	{
		// 创建一个Runnable对象
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				isSetVideoShow = isShow;
				if (isInitVideo && video_button != null)
				{
					if (isSetVideoShow)
					{
						Tool.log_v("tao", "video_button显示");
						 video_button.setVisibility(View.VISIBLE);
					}
					else
					{
						Tool.log_v("tao", "video_button隐藏");
						 video_button.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	/**
	 * AdColony comes first, then the Chartboost rewarded video as a fallback; the result is true
	 * only when one of them was shown. It returns false right away when AdColony is disabled,
	 * without trying Chartboost.
	 */
	public static boolean playColonyVideoAd(String position)
	{
		if (!mIsInitAdColony) return false;
		AdColonyVideoAd ad = new AdColonyVideoAd(Constant.id_adColonyZoneId).withListener(adColonyAdListener);
		if (ad.isReady())
		{
			ad.show();

			if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdShow(position);

			return true;
		}
		else
		{
			if (BananaIDCenter.getIsExistForAdIdType(AdIdType.chartBoost))
			{
				if (Chartboost.hasRewardedVideo("Achievements"))
				{
					Chartboost.showRewardedVideo("Achievements");

					if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdShow(position);

					return true;
				}
			}

			return false;
		}
	}

	/*--------------------chartBoost--------------------*/
	static ChartboostDelegate	chartBoostDelegate	= new ChartboostDelegate() {
														public boolean shouldRequestInterstitial(String location)
														{
															Log.v("tao_cb", "shouldRequestInterstitial");
															return true;
														}

														public boolean shouldDisplayInterstitial(String location)
														{
															Log.v("tao_cb", "shouldDisplayInterstitial");
															return true;
														}

														public void didCacheInterstitial(String location)
														{
															Log.v("tao_cb", "didCacheInterstitial");
														}

														public void didFailToLoadInterstitial(String location, CBImpressionError error)
														{
															Log.v("tao_cb", "didFailToLoadInterstitial:" + error.toString());
														}

														public void didDismissInterstitial(String location)
														{
															Log.v("tao_cb", "didDismissInterstitial");
														}

														// Only close, not dismiss, notifies the app
														// listeners, using the same click-then-close rule as
														// the other networks.
														public void didCloseInterstitial(String location)
														{
															Log.v("tao_cb", "didCloseInterstitial");

															if (mIsClickInterstitial)
															{
																mIsClickInterstitial = false;
																if (mAdmobCloseListener != null) mAdmobCloseListener.interstitialAdClose();
															}

															if (mAdmobListener != null) mAdmobListener.onInterstitialAdClose();
														}

														public void didClickInterstitial(String location)
														{
															Log.v("tao_cb", "didClickInterstitial");
															mIsClickInterstitial = true;
														}

														public void didDisplayInterstitial(String location)
														{
															Log.v("tao_cb", "didDisplayInterstitial");
														}

														public boolean shouldRequestMoreApps(String location)
														{
															return true;
														}

														public boolean shouldDisplayMoreApps(String location)
														{
															return true;
														}

														public void didFailToLoadMoreApps(String location, CBImpressionError error)
														{
														}

														public void didCacheMoreApps(String location)
														{
														}

														public void didDismissMoreApps(String location)
														{
														}

														public void didCloseMoreApps(String location)
														{
														}

														public void didClickMoreApps(String location)
														{
														}

														public void didDisplayMoreApps(String location)
														{
														}

														public void didFailToRecordClick(String uri, CBClickError error)
														{
														}

														public boolean shouldDisplayRewardedVideo(String location)
														{
															return true;
														}

														public void didCacheRewardedVideo(String location)
														{
														}

														public void didFailToLoadRewardedVideo(String location, CBImpressionError error)
														{
														}

														public void didDismissRewardedVideo(String location)
														{
														}

														public void didCloseRewardedVideo(String location)
														{
														}

														public void didClickRewardedVideo(String location)
														{
														}

														public void didCompleteRewardedVideo(String location, int reward)
														{
														}

														public void didDisplayRewardedVideo(String location)
														{
														}

														public void willDisplayVideo(String location)
														{
														}
													};

}
