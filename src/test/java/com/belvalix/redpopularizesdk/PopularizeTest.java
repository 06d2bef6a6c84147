/*
 * Tests the Popularize promotion against a Host activity that starts the promotion in onCreate,
 * with a local AdPushServer that answers the promotion list (act 99) and receives the show, click
 * and award reports (acts 101, 102 and 103). setUp resets Popularize's static state through
 * reflection and sets the two listeners, which append to calls. show() waits for the page intent,
 * page() builds a GifWebActivity from it, and tap and loaded drive the page's GifWebView.
 * Preference and report assertions are then read through prefs() and server.dataOf.
 */
package com.belvalix.redpopularizesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import adpush.AdPushServer;

import com.belvalix.other.Constant;
import com.belvalix.other.NativeData;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PopularizeTest {
	static final String ASKING = "com.reliefwakespread.pronounce", BLOCK = "com.sparkhill.blockrush",
			FISH = "com.moonbay.fishtales", DUNGEON = "com.tinyforge.dungeonpop";
	/**
	 * The gift each promoted app is expected to carry; num takes its leading number, so FISH gives
	 * 100.
	 */
	static final Map<String, String> GIFT = Map.of(BLOCK, "50 coins", FISH, "100 gems", DUNGEON, "30 diamonds");
	/**
	 * Synchronized because listener calls can come from background threads while waitFor reads the
	 * list.
	 */
	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	AdPushServer server;
	Host host;

	/** A game's activity: it starts the promotion in onCreate, and shows there when asked to. */
	public static class Host extends Activity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			Popularize.initTestMode(this);
			if (getIntent().hasExtra("show")) Popularize.show("start");
		}
	}

	@Before
	public void setUp() throws Exception {
		server = AdPushServer.start();
		// Set before the host is built, because the host's onCreate calls initTestMode.
		Constant.targetLaunchNum_recommend = 1000; // no install poll unless a test lowers it
		// Popularize's list and show state are static and would otherwise carry over from the
		// previous test.
		field("mAppData").set(null, null);
		field("mAppDataList").set(null, null);
		field("isShow").set(null, false);
		Popularize.isClickPopularize = false;
		host = Robolectric.buildActivity(Host.class).setup().get();
		Popularize.setListener(new PopularizeListener() {
			public void requestFail() { calls.add("requestFail"); }
			public void downloadFinished(int num) { calls.add("downloadFinished(" + num + ")"); }
		});
		Popularize.setCloseListener(new PopularizeCloseListener() {
			public void popularizeClose() { calls.add("popularizeClose"); }
			public void popularizeShow(String position) { calls.add("popularizeShow(" + position + ")"); }
		});
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void initCountsTheLaunchAndStartsTheInstallPoll() throws Exception {
		// The host built in setUp counted the first launch.
		assertEquals(1, prefs().getInt("launchNum", 0));
		Constant.targetLaunchNum_recommend = 2;
		Popularize.initTestMode(host);
		assertEquals(2, prefs().getInt("launchNum", 0));
		for (String pack : new String[] { FISH, BLOCK }) {
			NativeData.addPackNameForAppSet(NativeData.key_waitAppSet, pack);
			NativeData.putAwardNumForApp(pack, num(pack));
		}
		install(FISH); // BLOCK waits too but is not installed
		Popularize.initTestMode(host); // threshold reached: the poll starts and finds FISH
		// Allows 20 s for the install poll to find FISH.
		waitFor(() -> !calls.isEmpty(), 20);
		// Only FISH is installed, so only its award of 100 is reported; BLOCK stays waiting.
		assertEquals(List.of("downloadFinished(100)"), calls);
	}

	@Test
	public void showFetchesTheListAndOpensThePage() throws Exception {
		Intent intent = show("7");
		String pack = packOf(intent), url = intent.getStringExtra("urlHtml");
		assertEquals(GifWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("shu", intent.getStringExtra("direction"));
		// frompackname is the asking app, lan is 0, and screen is shu for the default portrait
		// host.
		assertEquals("http://sdk.adpush.example/selfpush/selfpush/gameframe/www/wwwroot/selfpush.php?frompackname="
				+ ASKING + "&topackname=" + pack + "&lan=0&screen=shu", url);
		assertTrue(GIFT.containsKey(pack));
		assertEquals(List.of("popularizeShow(7)"), calls);
		// dataOf prefixes each entry with the path and a space, so only the end is compared: the
		// list request names the asking app and language 0.
		assertTrue(server.dataOf("99").get(0).endsWith("[{\"packname\":\"" + ASKING + "\",\"lan\":\"0\"}]"));
		// The show report (act 101) names the same asking and promoted apps.
		waitFor(() -> server.dataOf("101").toString().contains(report(pack)), 5);
		assertEquals(url, shadowOf(view(page(intent).get())).getLastLoadedUrl());
	}

	@Test
	public void aTapOpensTheStoreAndClosingFetchesTheNextApp() throws Exception {
		Intent intent = show("8");
		String pack = packOf(intent);
		ActivityController<GifWebActivity> page = page(intent);
		loaded(page.get());
		tap(page.get(), 100, 200);
		// The tap opens the Play Store page of the promoted app and stores it as waiting, with its
		// award from GIFT.
		assertEquals(store(pack), started().getDataString());
		assertEquals(Set.of(pack), prefs().getStringSet("waitAppSet", null));
		assertEquals(num(pack), prefs().getInt(pack + "_awardNum", 0));
		// The click is reported under act 102.
		waitFor(() -> server.dataOf("102").toString().contains(report(pack)), 5);
		page.get().onBackPressed();
		assertTrue(page.get().isFinishing());
		assertEquals(List.of("popularizeShow(8)", "popularizeClose"), calls);
		page.pause().stop().destroy();
		// After the page is destroyed, the next app is fetched, so mAppData becomes non-null
		// again.
		waitFor(() -> get("mAppData") != null, 5);
	}

	@Test
	public void awardDialogRewardsAClickedApp() throws Exception {
		Intent intent = show("9");
		String pack = packOf(intent);
		tap(page(intent).get(), 100, 200);
		waitFor(() -> server.dataOf("102").size() == 1, 5); // the click report lands before the award
		// Called only after the click report has landed, since the award report must follow it.
		Popularize.awardDialog(pack);
		idle();
		assertEquals(List.of("popularizeShow(9)", "downloadFinished(" + num(pack) + ")"), calls);
		// The dialog shows the thanks line, then the gift text from GIFT.
		assertEquals("Thank you !\n" + GIFT.get(pack), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Set.of(pack), prefs().getStringSet("finishAppSet", null));
		// The app moves from waitAppSet to finishAppSet, and its stored award drops to 0.
		assertEquals(Set.of(), prefs().getStringSet("waitAppSet", null));
		assertEquals(0, prefs().getInt(pack + "_awardNum", -1));
		// The path prefix is cut from each act 103 entry, so only the report data is compared.
		assertEquals(List.of(report(pack)), server.dataOf("103").stream().map(d -> d.substring(d.indexOf(' ') + 1)).toList());
	}

	@Test
	@Config(qualifiers = "land")
	public void aLandscapeHostOpensALandscapePage() throws Exception {
		Intent intent = show("e");
		// With the land qualifier the page is opened with heng in both the extra and the URL.
		assertEquals("heng", intent.getStringExtra("direction"));
		assertTrue(intent.getStringExtra("urlHtml").endsWith("&screen=heng"));
	}

	@Test
	public void thePickLeavesOutFinishedAndInstalledAppsAndFailsWhenNoneIsLeft() throws Exception {
		// BLOCK is installed and FISH has been awarded, so only DUNGEON can be picked.
		install(BLOCK);
		Popularize.awardDialog(FISH);
		assertEquals(DUNGEON, packOf(show("a"))); // the one app left takes part with the first weight only
		Popularize.awardDialog(DUNGEON);
		Popularize.show("b");
		waitFor(() -> calls.contains("requestFail"), 5);
		// The second act 99 request is the list being fetched again after it emptied.
		assertEquals(2, server.dataOf("99").size()); // the emptied list is fetched again
		// No page is started when the pick fails.
		assertNull(started());
	}

	@Test
	public void showFromAnActivityStartIsSkippedWithinTenSecondsOfAClose() throws Exception {
		Intent showing = new Intent(host, Host.class).putExtra("show", true);
		// The extra makes the host call show("start") from onCreate.
		Robolectric.buildActivity(Host.class, showing).setup(); // no close yet: it shows
		// Pressing back on the page records the close that starts the ten seconds.
		page(waitStarted()).get().onBackPressed();
		Robolectric.buildActivity(Host.class, showing).setup();
		// This gives a skipped show time to start a page, were it not skipped, before the check.
		Thread.sleep(1000);
		idle();
		assertNull(started());
		Popularize.show("later"); // not from an onCreate: it shows
		waitStarted();
		assertEquals(List.of("popularizeShow(start)", "popularizeShow(later)"), calls);
	}

	@Test
	public void theCloseCornerClosesWithoutAClickAndOnlyTheFirstTapReports() throws Exception {
		Intent intent = show("c");
		String pack = packOf(intent);
		GifWebActivity first = page(intent).get(), second = page(intent).get();
		// (300, 20) lies in the close corner, so the first page closes at once.
		tap(first, 300, 20);
		assertTrue(first.isFinishing());
		tap(second, 300, 60); // below the corner: a page tap
		tap(second, 100, 200);
		assertEquals(store(pack), started().getDataString());
		// Both page taps opened the store, and no third activity was started.
		assertEquals(store(pack), started().getDataString());
		assertNull(started());
		// (272, 48) still lies inside the corner, so this tap closes the page.
		tap(second, 272, 48);
		assertTrue(second.isFinishing());
		waitFor(() -> !server.dataOf("102").isEmpty(), 5);
		// Lets any later click report arrive before the count shows that only the first tap
		// reported.
		Thread.sleep(300);
		assertEquals(1, server.dataOf("102").size());
		assertEquals(List.of("popularizeShow(c)", "popularizeClose"), calls);
	}

	@Test
	public void aPageNotLoadedIn20SecondsCloses() throws Exception {
		Intent intent = show("d");
		GifWebActivity slow = page(intent).get(), done = page(intent).get();
		loaded(done);
		// Looper time is advanced, not real time: at 19 s the unloaded page is still open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(slow.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(slow.isFinishing());
		// Only the page that never called onPageFinished closes.
		assertFalse(done.isFinishing());
	}

	private Intent show(String position) throws Exception {
		Popularize.show(position);
		return waitStarted();
	}

	/**
	 * Fails after 10 s; the intent is then taken from the queue.
	 */
	private static Intent waitStarted() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
		return started();
	}

	private static Intent started() {
		// Removes the intent it returns, so each started activity is seen once and null means none
		// is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static ActivityController<GifWebActivity> page(Intent intent) {
		return Robolectric.buildActivity(GifWebActivity.class, intent).setup();
	}

	private static void loaded(Activity page) {
		GifWebView view = view(page);
		// Calls onPageFinished through the shadow's WebViewClient, as if the page had loaded its
		// current URL.
		shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
	}

	private static void tap(Activity page, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp and position, so the view treats the pair as a single
		// tap at (x, y).
		view(page).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view(page).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static GifWebView view(Activity page) {
		// Returns the first GifWebView among the content view's direct children, or null if none
		// is there.
		ViewGroup content = page.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child instanceof GifWebView) return (GifWebView) child;
		}
		return null;
	}

	private static String packOf(Intent page) {
		// Takes the topackname value of the page URL, up to the next &.
		return page.getStringExtra("urlHtml").replaceAll(".*topackname=([^&]*).*", "$1");
	}

	private static int num(String pack) {
		return Integer.parseInt(GIFT.get(pack).split(" ")[0]);
	}

	private static String report(String pack) {
		// The JSON array that each show, click and award report carries as its data.
		return "[{\"frompackname\":\"" + ASKING + "\",\"topackname\":\"" + pack + "\"}]";
	}

	private static String store(String pack) {
		return "https://play.google.com/store/apps/details?id=" + pack;
	}

	private SharedPreferences prefs() {
		// The preference file name the promotion code writes to; 0 is MODE_PRIVATE.
		return host.getSharedPreferences("redPopularizeSdk_settings", 0);
	}

	private static void install(String pack) {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		// Makes the package manager report pack as installed, so Popularize treats the app as
		// already there.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static Field field(String name) throws Exception {
		Field field = Popularize.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object get(String name) {
		try {
			return field(name).get(null);
		} catch (Exception e) {
			// Rethrown unchecked so that get can be called inside a BooleanSupplier.
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			// Fails once the given number of seconds has passed; the loop polls every 50 ms and
			// runs the main looper's posted work in between.
			assertTrue("waited " + seconds + " s", System.currentTimeMillis() < end);
			Thread.sleep(50);
			idle();
		}
	}
}
