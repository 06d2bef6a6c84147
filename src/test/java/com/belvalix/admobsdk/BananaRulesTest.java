/*
 * Tests the ads rules of BananaCommonCenter and BananaIDCenter against an AdsHost activity, which
 * records the callbacks it receives in host.calls and owns the shared preferences read through
 * prefs(). Each test starts a local AdPushServer before it runs and stops it after, and start()
 * points the JVM's HTTP proxy at that server, so the ad code's HTTP requests and reports reach it.
 * Asynchronous work is run by idle() or awaited with AdsHost.waitFor before each assertion.
 */
package com.belvalix.admobsdk;

import static com.belvalix.admobsdk.AdsHost.idle;
import static com.belvalix.admobsdk.AdsHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adpush.AdPushServer;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.redadmobsdk.R;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the ads jobs rest on: throttle, animations, click-then-close, the click URL, the video fallback. */
@RunWith(RobolectricTestRunner.class)
public class BananaRulesTest {
	private AdPushServer server;
	private AdsHost host;

	@Before
	public void setUp() throws Exception {
		// The server must be up before the host launches, so that the proxy settings are in place
		// for the first request.
		server = AdPushServer.start();
		host = AdsHost.launch(null).get();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void interstitialReloadIsThrottledToOnePerMinute() throws Exception {
		long inMinute = System.currentTimeMillis() % 60000;
		// A minute boundary between the first request and the throttled show would let the reload
		// through; for example at 59000 ms into the minute the test sleeps 1100 ms and resumes 100
		// ms into the next minute.
		if (inMinute > 58000) Thread.sleep(60100 - inMinute); // keep the requests below in one minute
		InterstitialAd ad = new InterstitialAd(host);
		BananaCommonCenter.InterstitialAdMap.put("9", ad);
		BananaCommonCenter.interstitialRequest("9", 0); // a request without a wait always goes
		assertTrue(ad.isLoaded());
		ad.show();
		BananaCommonCenter.showAdmob("9"); // not loaded: the reload waits for the next minute
		idle();
		assertFalse(ad.isLoaded());
		assertTrue(host.calls.isEmpty());
		// The throttle keeps the minute of its last reload in a private static field.
		java.lang.reflect.Field last = BananaCommonCenter.class.getDeclaredField("mLastMinute");
		last.setAccessible(true);
		// Setting it to the previous minute's index makes the last reload look a minute old
		// without waiting a real minute.
		last.set(null, System.currentTimeMillis() / 60000 - 1);
		BananaCommonCenter.showAdmob("9"); // a minute later the reload goes
		idle();
		assertTrue(ad.isLoaded());
	}

	@Test
	public void specialInterstitialTypePicksTheEnterAnimation() {
		// With the rate at 100 the test expects every show to use the special animation chosen by
		// type.
		BananaIDCenter.setSpecialInterstitialRate(100);
		// Type n maps to enter[n - 1]: type 3 expects R.anim.in3, and every type expects
		// R.anim.out on exit.
		int[] enter = { R.anim.in1, R.anim.in2, R.anim.in3, R.anim.in4, R.anim.in5 };
		for (int type = 1; type <= 5; type++) {
			BananaIDCenter.setSpecialInterstitialType(type);
			BananaCommonCenter.showAdmob("1");
			idle();
			assertEquals("type " + type, enter[type - 1], shadowOf(host).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.out, shadowOf(host).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void interstitialAdCloseComesOnlyAfterAClick() {
		// Each row holds a network's click action at index 0 and its show action at index 1, for
		// AdMob, Facebook and Chartboost in that order.
		Runnable[][] networks = {
				{ () -> BananaCommonCenter.adListener.onAdLeftApplication(), () -> BananaCommonCenter.showAdmob("0") },
				{ () -> BananaCommonCenter.adFacebookListener.onAdClicked(null), () -> BananaCommonCenter.showFacebook("0") },
				{ () -> BananaCommonCenter.chartBoostDelegate.didClickInterstitial("Leaderboard"), () -> {
					// Chartboost shows only a cached interstitial, so one is cached under the same
					// location name that the click uses.
					Chartboost.cacheInterstitial("Leaderboard");
					BananaCommonCenter.showChartBoost("0");
				} } };
		for (Runnable[] network : networks) {
			network[1].run();
			idle();
			// Without a click, showing yields only the close and show callbacks, with no
			// interstitialAdClose.
			assertEquals(List.of("onInterstitialAdClose", "interstitialAdShow(0)"), host.calls);
			host.calls.clear();
			network[0].run();
			network[1].run();
			idle();
			// After a click, the next show reports interstitialAdClose first; the list is cleared
			// so each network is checked on its own.
			assertEquals(List.of("interstitialAdClose", "onInterstitialAdClose", "interstitialAdShow(0)"), host.calls);
			host.calls.clear();
		}
	}

	@Test
	public void httpClickLinkIsFollowedToItsMarketUrl() throws Exception {
		BananaCommonCenter.showChartBoost("6", 80, "gems");
		BananaIDCenter.setValueForJSONObject("http://sdk.adpush.example/click?to=market%3A%2F%2Fdetails%3Fid%3Dcom.moonbay.fishtales");
		// The wait ends once the award unit is stored; the other keys are checked after it.
		AdsHost.waitFor(() -> prefs().contains("com.moonbay.fishtales_awardUnit"), 5);
		assertEquals(Set.of("com.moonbay.fishtales"), prefs().getStringSet("waitAppSet", null));
		assertEquals("6", prefs().getString("com.moonbay.fishtales_position", null));
		assertEquals(80, prefs().getInt("com.moonbay.fishtales_awardNum", 0));
		assertEquals("gems", prefs().getString("com.moonbay.fishtales_awardUnit", null));
	}

	@Test
	public void positionReportWaitsForItsIntervalOutsideTestMode() throws Exception {
		BananaCommonCenter.init(host); // an hour between reports
		BananaCommonCenter.showChartBoost("4", 50, "coins");
		BananaIDCenter.setValueForJSONObject("market://details?id=com.sparkhill.blockrush");
		// The first report under act 101 must arrive before the second link is set, so that the
		// second one falls inside the hour.
		AdsHost.waitFor(() -> !server.dataOf("101").isEmpty(), 5);
		BananaIDCenter.setValueForJSONObject("market://details?id=com.moonbay.fishtales");
		// This gives a second report time to arrive, if one were sent, before the count is
		// checked.
		Thread.sleep(500);
		assertEquals(1, server.dataOf("101").size());
	}

	@Test
	public void nothingIsStoredWithoutAnAwardOrForAnInstalledApp() {
		BananaCommonCenter.showChartBoost("3"); // a plain interstitial carries no award (-1)
		BananaIDCenter.setValueForJSONObject("market://details?id=com.sparkhill.blockrush");
		AdsHost.install("com.moonbay.fishtales");
		BananaCommonCenter.showChartBoost("4", 50, "coins");
		BananaIDCenter.setValueForJSONObject("market://details?id=com.moonbay.fishtales");
		// The host's own launch count is the only key left, so neither link stored anything.
		assertEquals(Set.of("launchNum"), prefs().getAll().keySet());
	}

	@Test
	public void videoFallsBackToTheChartboostRewardedVideo() {
		Constant.id_adColonyZoneId = "vz-none"; // AdColony has no video ready for this zone
		// Returns true because the Chartboost rewarded video plays in place of AdColony, and the
		// host records the show at position 5.
		assertTrue(BananaCommonCenter.playColonyVideoAd("5"));
		assertEquals(List.of("interstitialAdShow(5)"), host.calls);
		assertFalse(BananaCommonCenter.playColonyVideoAd("5")); // Chartboost's video is used up: nothing to play
		Constant.id_adColonyZoneId = "vz-zone-1";
		BananaCommonCenter.setIsInitAdColony(false);
		// With AdColony marked as not initialised, a ready zone still plays nothing.
		assertFalse(BananaCommonCenter.playColonyVideoAd("5"));
		assertEquals(1, host.calls.size());
	}

	@Test
	@Config(qualifiers = "zh")
	public void rewardOfferSpeaksTheDevicesLanguage() {
		BananaCommonCenter.showChartBoost("4", 50, "coins");
		idle();
		// The message is taken from the zh resources and carries the award amount 50.
		assertEquals("观看并安装即可获得 50 金币,请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
