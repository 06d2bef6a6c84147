/*
 * Host Activity for the ads tests, set up like ExampleActivity except for short ids and an
 * optional hook that runs just before initAd. The static helpers are shared by BananaJobsTest.
 * launch resets the static state of BananaCommonCenter before building a host, so each launch
 * behaves like a fresh process, while preferences and installed packages remain. idle and waitFor
 * run the main looper so work posted by the part completes inside a test.
 */
package com.belvalix.admobsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvalix.admobsdk.other.Constant;
import com.chartboost.sdk.Chartboost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A game's host Activity for the ads tests, and the helpers the tests share. */
public class AdsHost extends Activity {
	/**
	 * Static because Robolectric builds the Activity itself; launch sets it, and onCreate runs it
	 * so a test can call jobs or settings before initAd.
	 */
	static Runnable beforeInitAd;
	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
		BananaCommonCenter.initTestMode(this);
		// The position map holds only "1" and "2", so a position such as "7" tests the case where
		// no position id is found.
		BananaIDCenter.setID("am-banner", "am-default", Map.of("1", "am-1", "2", "am-2"), "colony-app", "vz-zone-1",
				"cb-app", "cb-signature", "fb-banner", "fb-interstitial");
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void onInterstitialAdClose() { calls.add("onInterstitialAdClose"); }
			public void onBannerAdClose() { calls.add("onBannerAdClose"); }
			public void playVideo() { calls.add("playVideo"); }
			public void endVideo() { calls.add("endVideo"); }
			public void clickChartboostButton(String position) { calls.add("clickChartboostButton(" + position + ")"); }
			public void downloadFinished(int awardNum) { calls.add("downloadFinished(" + awardNum + ")"); }
		});
		BananaCommonCenter.setAdmobCloseListener(new AdmobCloseListener() {
			public void interstitialAdShow(String position) { calls.add("interstitialAdShow(" + position + ")"); }
			public void interstitialAdClose() { calls.add("interstitialAdClose"); }
		});
		// Runs after the ids and listeners are registered, so early calls made in the hook can
		// already report to calls.
		if (beforeInitAd != null) beforeInitAd.run();
		BananaCommonCenter.initAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unlike ExampleActivity, this host forwards no onStop.
		BananaCommonCenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BananaCommonCenter.onResume();
	}

	@Override
	protected void onDestroy() {
		BananaCommonCenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!BananaCommonCenter.onBackPressed()) super.onBackPressed();
	}

	/** Starts a host as in a new process: the static state an earlier start left is cleared first. */
	static ActivityController<AdsHost> launch(Runnable before) throws Exception {
		// Each pair names a private static field of BananaCommonCenter and the value it gets,
		// hence the reflection; isAdStack gets a new boolean[3] so no flags carry over.
		for (Object[] f : new Object[][] { { "adView", null }, { "adView_facebook", null }, { "adViewLayout", null }, { "isAdStack", new boolean[3] } }) {
			java.lang.reflect.Field field = BananaCommonCenter.class.getDeclaredField((String) f[0]);
			field.setAccessible(true);
			field.set(null, f[1]);
		}
		// Public flags are put back to the values a first start expects.
		BananaCommonCenter.isInitAd = BananaCommonCenter.isInitVideo = BananaCommonCenter.mIsClickInterstitial = false;
		BananaCommonCenter.isSetAdViewShow = BananaCommonCenter.isSetVideoShow = BananaCommonCenter.mIsInitAdColony = true;
		BananaCommonCenter.video_button = null;
		BananaCommonCenter.dialog = null;
		BananaCommonCenter.setIsBanaerLoad(true);
		BananaCommonCenter.adViewGravity = Gravity.BOTTOM;
		BananaCommonCenter.bananaViewTop = BananaCommonCenter.bananaViewBottom = 0;
		// The banner type and the special rate are reset as well, since a test such as the banner
		// one changes the type in its hook.
		Constant.bannerType = Constant.BannerType.am;
		Constant.specialInterstitialRate = 0;
		Chartboost.showInterstitial("Leaderboard"); // uses up an interstitial an earlier test left cached
		// The hook is set only after the reset, so it runs on clean state.
		beforeInitAd = before;
		// The looper is idled after setup, so tasks posted during creation have run when a test
		// starts.
		ActivityController<AdsHost> controller = Robolectric.buildActivity(AdsHost.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		// Moves the clock forward 10 ms, so tasks due within that time run too, not only those
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** Waits for work of background threads, running what they post to the main looper. */
	static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		// Returns quietly on timeout; the tests assert after it, so a timeout shows as a failed
		// assertion.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
	}

	static SharedPreferences prefs() {
		// The preferences file of the ads part, read here without going through Tool.
		return RuntimeEnvironment.getApplication().getSharedPreferences("redAdSdk_settings", 0);
	}

	/**
	 * Registers the package with Robolectric's package manager, so Tool.checkAPP finds it from
	 * then on.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return (T) view;
		// The instanceof test in the loop condition makes views that are not groups return null at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
