/*
 * One test per ads job, each run on a fresh host. setUp starts a local AdPushServer and then a
 * host through AdsHost.launch, and tearDown stops the server. A test calls jobs as a game would,
 * idles the main looper, and checks host.calls, preferences, views, dialogs or data the server
 * got. Preferences live for the whole test, so launching a second host in a test counts as a
 * second launch.
 */
package com.belvalix.admobsdk;

import static com.belvalix.admobsdk.AdsHost.find;
import static com.belvalix.admobsdk.AdsHost.idle;
import static com.belvalix.admobsdk.AdsHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adpush.AdPushServer;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test for each ads job, called as the host Activity calls it. */
@RunWith(RobolectricTestRunner.class)
public class BananaJobsTest {
	private AdPushServer server;
	private ActivityController<AdsHost> controller;
	private AdsHost host;

	@Before
	public void setUp() throws Exception {
		// The server starts before the host, so requests made at start are received.
		server = AdPushServer.start();
		controller = AdsHost.launch(null);
		host = controller.get();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void startCountsTheLaunchLoadsTheAdsShowsTheBannerAndReplaysEarlyShows() throws Exception {
		// The hook calls showAdmob("2") before initAd; the test expects that show to be replayed
		// once loading ends, and launchNum to be 2 after the setUp launch and this one.
		AdsHost second = AdsHost.launch(() -> BananaCommonCenter.showAdmob("2")).get();
		assertEquals(2, prefs().getInt("launchNum", 0));
		assertEquals(List.of("onInterstitialAdClose", "interstitialAdShow(2)"), second.calls);
		// Both the default interstitial and the one for position "1" should be loaded at start.
		assertTrue(BananaCommonCenter.interstitial.isLoaded() && BananaCommonCenter.InterstitialAdMap.get("1").isLoaded());
		assertTrue(BananaCommonCenter.interstitial_facebook.isAdLoaded());
		assertTrue(find(second.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class).isLoaded());
	}

	@Test
	@Config(qualifiers = "w640dp-h960dp-mdpi")
	public void bannerTakesTypeOffsetLoadAndVisibilityFromTheHost() throws Exception {
		// The banner type, the load flag and the top offset are all set before initAd, so the
		// banner is created with them.
		AdsHost second = AdsHost.launch(() -> {
			BananaIDCenter.setbannerType("fb");
			BananaCommonCenter.setIsBanaerLoad(false);
			BananaCommonCenter.setBananaADViewTopOffset(50, 320, 480);
		}).get();
		com.facebook.ads.AdView banner = find(second.getWindow().getDecorView(), com.facebook.ads.AdView.class);
		LinearLayout box = (LinearLayout) banner.getParent();
		assertEquals(100, ((ViewGroup.MarginLayoutParams) box.getLayoutParams()).topMargin);
		// Only the vertical bits of the container's gravity are compared, since the top offset
		// should put the banner at the top.
		assertEquals(Gravity.TOP, ((LinearLayout) box.getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		// Loading was turned off, so nothing loads until bannerLoad is called.
		assertFalse(banner.isAdLoaded());
		BananaCommonCenter.bannerLoad();
		BananaCommonCenter.isBananaADViewShow(false);
		idle();
		assertTrue(banner.isAdLoaded());
		// Hiding uses INVISIBLE, not GONE, so the banner keeps its place in the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void showAdmobShowsThePositionsAdOrTheDefault() {
		// "7" has no id of its own in the map, yet it gives the same pair of calls as "1".
		BananaCommonCenter.showAdmob("1");
		BananaCommonCenter.showAdmob("7");
		idle();
		assertEquals(List.of("onInterstitialAdClose", "interstitialAdShow(1)", "onInterstitialAdClose", "interstitialAdShow(7)"), host.calls);
		// The host should take the fade_in animation as the interstitial opens.
		assertEquals(android.R.anim.fade_in, shadowOf(host).getPendingTransitionEnterAnimationResourceId());
		assertTrue(BananaCommonCenter.InterstitialAdMap.get("1").isLoaded());
	}

	@Test
	public void showFacebookShowsTheLoadedAdElseLoadsOne() {
		// The first show uses the ad loaded at start; the second finds none loaded, so it only
		// loads one and makes no calls.
		BananaCommonCenter.showFacebook("2");
		idle();
		assertEquals(List.of("onInterstitialAdClose", "interstitialAdShow(2)"), host.calls);
		host.calls.clear();
		BananaCommonCenter.showFacebook("2");
		idle();
		assertTrue(host.calls.isEmpty());
		assertTrue(BananaCommonCenter.interstitial_facebook.isAdLoaded());
	}

	@Test
	public void showChartBoostCachesThenShowsAndBackStaysWithTheHost() {
		// With nothing cached the first call only caches, and the second one shows.
		BananaCommonCenter.showChartBoost("3");
		assertTrue(host.calls.isEmpty());
		BananaCommonCenter.showChartBoost("3");
		assertEquals(List.of("onInterstitialAdClose", "interstitialAdShow(3)"), host.calls);
		// Back after the interstitial is not taken by the ads part, so the host finishes.
		host.onBackPressed();
		assertTrue(host.isFinishing());
	}

	@Test
	public void rewardOfferAsksToTryLaterThenShowsTheAdOnConfirm() {
		// Returns false with nothing cached; the message is cbHasPrefix plus " 50 coins" plus
		// cbNoHasSuffix, and confirming it makes no call.
		assertFalse(BananaCommonCenter.showChartBoost("4", 50, "coins"));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Watch and install to get 50 coins, please try again later", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(host.calls.isEmpty());
		// With the ad cached the call returns true, and the message loses the try-later suffix;
		// confirming gives clickChartboostButton and then the close.
		assertTrue(BananaCommonCenter.showChartBoost("4", 50, "coins"));
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Watch and install to get 50 coins", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("clickChartboostButton(4)", "onInterstitialAdClose"), host.calls);
	}

	@Test
	public void clickedAppIsRewardedOnceThePollFindsItInstalled() throws Exception {
		BananaCommonCenter.showChartBoost("4", 50, "coins");
		// The package comes from the id parameter of the market link, and the extra referrer
		// parameter is ignored.
		BananaIDCenter.setValueForJSONObject("market://details?id=com.sparkhill.blockrush&referrer=cb");
		assertEquals(Set.of("com.sparkhill.blockrush"), prefs().getStringSet("waitAppSet", null));
		// The clicked position should reach server act 101 in the form built by
		// NativeData.getJSONArrayForPositionSet.
		AdsHost.waitFor(() -> !server.dataOf("101").isEmpty(), 5);
		assertTrue(server.dataOf("101").toString().contains("{\"position\":\"4\",\"click\":1,\"download\":0}"));
		AdsHost.install("com.sparkhill.blockrush");
		// Up to 25 s, since the install is found only when the part next polls.
		AdsHost.waitFor(() -> host.calls.contains("downloadFinished(50)"), 25);
		assertEquals(List.of("downloadFinished(50)"), host.calls);
		// The message is cbAwardPrefix plus " 50 coins".
		assertEquals("You got 50 coins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A reward moves the position into the download set and removes the package from
		// waitAppSet, so the same install is not rewarded twice.
		assertEquals(Set.of("4"), prefs().getStringSet("positionDownloadSet", null));
		assertEquals(Set.of(), prefs().getStringSet("waitAppSet", null));
	}

	@Test
	public void availableVideoRevealsTheButtonAndPlays() {
		View button = BananaCommonCenter.BananaVideoIconView();
		// The button should sit in the host's own window.
		assertSame(host.getWindow().getDecorView(), button.getRootView());
		assertEquals(View.VISIBLE, button.getVisibility());
		BananaCommonCenter.setIsVideoButton(false);
		assertEquals(View.INVISIBLE, button.getVisibility());
		// setIsVideoButton(false) only hides the button: a click still gives playVideo, endVideo
		// and interstitialAdShow(0), in that order.
		button.performClick();
		assertEquals(List.of("playVideo", "endVideo", "interstitialAdShow(0)"), host.calls);
	}

	@Test
	public void lifecycleReachesTheBanner() {
		com.google.android.gms.ads.AdView banner = find(host.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class);
		controller.pause();
		assertTrue(banner.isPaused());
		controller.resume();
		assertFalse(banner.isPaused());
		// After destroy the banner should no longer be loaded.
		controller.pause().stop().destroy();
		assertFalse(banner.isLoaded());
	}
}
