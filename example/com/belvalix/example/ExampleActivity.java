/*
 * Hosts a game for the example run. On creation it calls initTestMode on each part, then registers
 * ad ids and listeners, and ends each part's setup with its init or key call. Every listener only
 * appends its call name, with any argument, to calls, which ExampleRun prints and clears after
 * each job. The lifecycle methods forward to the ads and background parts, and back presses and
 * activity results go to a part before the default handling.
 */
package com.belvalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belvalix.admobsdk.AdmobCloseListener;
import com.belvalix.admobsdk.AdmobListener;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.admobsdk.BananaIDCenter;
import com.belvalix.redfunctionsdk.background.Background;
import com.belvalix.redfunctionsdk.background.BackgroundListener;
import com.belvalix.redgooglepaysdk.GooglePay;
import com.belvalix.redgooglepaysdk.GooglePayListener;
import com.belvalix.redpopularizesdk.Popularize;
import com.belvalix.redpopularizesdk.PopularizeCloseListener;
import com.belvalix.redpopularizesdk.PopularizeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A game's host Activity: it starts each part on itself and forwards its lifecycle to them. */
public class ExampleActivity extends Activity {
	/** Every listener call the parts made, in order. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Each part gets its listeners before it is initialised or given its key, so any callback
	 * fired during that step already has somewhere to land.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is an empty FrameLayout, so any view ExampleRun later finds in the decor
		// view, such as the banner AdView, was added by a part.
		setContentView(new FrameLayout(this));

		BananaCommonCenter.initTestMode(this);
		// Keys are the position strings later passed to showAdmob; the tests expect a position
		// missing from this map, such as "7", to still show an interstitial.
		Map<String, String> positions = new HashMap<String, String>();
		positions.put("1", "ca-app-pub-0000000000000000/1111111111");
		positions.put("2", "ca-app-pub-0000000000000000/2222222222");
		// The two ids come first, then the position map, then one string per further ad network,
		// in the order this call takes them.
		BananaIDCenter.setID("ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/9999999999", positions,
				"app-colony-id", "vz-zone-1", "cb-app-id", "cb-app-signature", "fb-banner-placement", "fb-interstitial-placement");
		// The two downloadFinished entries are prefixed "ads" and "promotion" so the printed log
		// tells the two parts apart.
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void onInterstitialAdClose() { calls.add("onInterstitialAdClose"); }
			public void onBannerAdClose() { calls.add("onBannerAdClose"); }
			public void playVideo() { calls.add("playVideo"); }
			public void endVideo() { calls.add("endVideo"); }
			public void clickChartboostButton(String position) { calls.add("clickChartboostButton(" + position + ")"); }
			public void downloadFinished(int awardNum) { calls.add("ads downloadFinished(" + awardNum + ")"); }
		});
		BananaCommonCenter.setAdmobCloseListener(new AdmobCloseListener() {
			public void interstitialAdShow(String position) { calls.add("interstitialAdShow(" + position + ")"); }
			public void interstitialAdClose() { calls.add("interstitialAdClose"); }
		});
		// initAd runs last, after the ids and both listeners are in place; AdsHost runs its test
		// hook at this same point.
		BananaCommonCenter.initAd();

		Popularize.initTestMode(this);
		Popularize.setListener(new PopularizeListener() {
			public void requestFail() { calls.add("requestFail"); }
			public void downloadFinished(int awardNum) { calls.add("promotion downloadFinished(" + awardNum + ")"); }
		});
		Popularize.setCloseListener(new PopularizeCloseListener() {
			public void popularizeClose() { calls.add("popularizeClose"); }
			public void popularizeShow(String position) { calls.add("popularizeShow(" + position + ")"); }
		});

		GooglePay.initTestMode(this);
		GooglePay.setGooglePayListener(new GooglePayListener() {
			public void googlePayFinished(int i) { calls.add("googlePayFinished(" + i + ")"); }
		});
		// Gives billing a key string and the list of product ids.
		GooglePay.setPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA", Arrays.asList("coins_100", "remove_ads"));

		Background.init(this);
		Background.setBackgroundListener(new BackgroundListener() {
			public void enterBackground() { calls.add("enterBackground"); }
			public void enterForeground() { calls.add("enterForeground"); }
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the ads part is told about pauses; the background part is told only on resume and
		// stop.
		BananaCommonCenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BananaCommonCenter.onResume();
		Background.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BananaCommonCenter.onStop();
		Background.onStop();
	}

	@Override
	protected void onDestroy() {
		// The ads part is destroyed before super.onDestroy, while the Activity is still alive.
		BananaCommonCenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A true result means the ads part took the back press; on false the default handling runs
		// and finishes the Activity.
		if (!BananaCommonCenter.onBackPressed()) super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result the billing part does not claim falls through to the default handling.
		if (!GooglePay.onActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
	}
}
