/*
 * Runs every public job of the parts once against ExampleActivity under Robolectric and prints
 * what happened. A local AdPushServer is started first, and the ActivityManager is made to report
 * the host as the top task. After each job the main looper is idled and print writes one line with
 * the listener calls collected since the line before, because print clears the list. The promotion
 * page is driven by hand: its activity is built from the started Intent, its load is finished and
 * it is tapped. The run ends by printing the data the server got for acts 99, 101 and 102.
 */
package com.belvalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import adpush.AdPushServer;

import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.redgooglepaysdk.GooglePay;
import com.belvalix.redpopularizesdk.GifWebActivity;
import com.belvalix.redpopularizesdk.GifWebView;
import com.belvalix.redpopularizesdk.Popularize;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The example: a host Activity under Robolectric calls each public job once and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	/**
	 * Set once in run and read by print for the call log.
	 */
	private ExampleActivity host;

	@Test
	public void run() throws Exception {
		// Started before the host is built, so requests sent while the parts initialise can reach
		// it.
		AdPushServer server = AdPushServer.start();
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The running-task list gets one task whose top activity is the host, so any code asking
		// the ActivityManager for the top activity sees ExampleActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, ExampleActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// setup() takes the host through create, start and resume, so all the onCreate
		// registration has run when get() returns.
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		host = controller.get();
		// Time of creation, used before the payment to wait until about 16 s have passed.
		long created = System.nanoTime();
		idle();
		// launchNum is read from the ads preferences; the tests expect it to grow by one on each
		// launch.
		print("ads start", "launchNum=" + app.getSharedPreferences("redAdSdk_settings", 0).getInt("launchNum", 0)
				+ ", deployed banner shown=" + (find(host.getWindow().getDecorView(), AdView.class) != null));

		// Offset 50 is given for a 320 by 480 design size; the tests expect it scaled by the
		// screen, e.g. to a 100 px margin on a 640 by 960 px screen where both ratios are 2.
		BananaCommonCenter.setBananaADViewBottomOffset(50, 320, 480);
		BananaCommonCenter.isBananaADViewShow(true);
		idle();
		View banner = find(host.getWindow().getDecorView(), AdView.class);
		// The margin is read from the banner's parent, which holds the layout params.
		print("banner", "visible=" + (banner.getVisibility() == View.VISIBLE) + ", bottom margin="
				+ ((ViewGroup.MarginLayoutParams) ((View) banner.getParent()).getLayoutParams()).bottomMargin);

		BananaCommonCenter.showAdmob("1");
		idle();
		print("showAdmob(1)", "");
		BananaCommonCenter.showFacebook("2");
		idle();
		print("showFacebook(2)", "");
		// The tests expect a first showChartBoost only to cache an interstitial, so the cache
		// state is printed before and after.
		boolean cachedBefore = Chartboost.hasInterstitial("Leaderboard");
		BananaCommonCenter.showChartBoost("3");
		idle();
		print("showChartBoost(3)", "interstitial cached before=" + cachedBefore + ", after=" + Chartboost.hasInterstitial("Leaderboard"));
		BananaCommonCenter.showChartBoost("4", 50, "coins");
		idle();
		// The offer is the latest AlertDialog; its message is read before the positive button
		// confirms it.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		String offerText = String.valueOf(shadowOf(offer).getMessage());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		print("showChartBoost(4, 50, coins)", "dialog \"" + offerText + "\", confirmed");
		// The video button is fetched before playing, and its visibility is printed afterwards.
		View videoButton = BananaCommonCenter.BananaVideoIconView();
		BananaCommonCenter.playColonyVideoAd("5");
		idle();
		print("playColonyVideoAd(5)", "video button " + (videoButton != null && videoButton.getVisibility() == View.VISIBLE ? "shown" : "missing"));
		controller.pause();
		// Paused state is read between pause and resume to show the lifecycle reaches the banner.
		boolean paused = ((AdView) banner).isPaused();
		controller.resume();
		print("lifecycle", "banner paused on onPause=" + paused + ", resumed=" + !((AdView) banner).isPaused());

		Popularize.show("6");
		// The page is started asynchronously, so the run polls for up to 10 s, idling the looper
		// between checks.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10);
		Intent page = shadowOf(host).getNextStartedActivity();
		print("Popularize.show(6)", "started " + page.getComponent().getShortClassName() + " with " + page.getStringExtra("urlHtml"));
		// The promotion page is built from the exact Intent the host started, carrying its urlHtml
		// extra.
		ActivityController<GifWebActivity> pageController = Robolectric.buildActivity(GifWebActivity.class, page).setup();
		GifWebView pageView = find(pageController.get().getWindow().getDecorView(), GifWebView.class);
		// onPageFinished is called directly on the page's client, so the code that waits for the
		// page to load runs.
		shadowOf(pageView).getWebViewClient().onPageFinished(pageView, page.getStringExtra("urlHtml"));
		// Point (100, 200) lies outside the close corner at the top right, so GifWebView treats
		// the tap as a click on the promotion rather than as back.
		tap(pageView, 100, 200);
		// The click is reported to the server as act 102; waiting for that data also lets the
		// store page start.
		waitFor(() -> !server.dataOf("102").isEmpty(), 10);
		print("tap on the page", "opened " + shadowOf(host).getNextStartedActivity().getData());
		pageController.get().onBackPressed();
		pageController.pause().stop().destroy();
		print("back on the page", "");

		// billing setup starts 15 s after setPublicKey
		Thread.sleep(Math.max(0, 16000 - (System.nanoTime() - created) / 1000000));
		// The sleep before this line lasts 16000 ms minus the ms since creation, and never less
		// than 0; e.g. 12000 ms if 4000 ms have passed.
		GooglePay.pay(0);
		idle();
		// The purchase flow is the next activity started for a result; answering it with RESULT_OK
		// reaches GooglePay.onActivityResult through the host.
		Intent flow = shadowOf(host).getNextStartedActivityForResult().intent;
		shadowOf(host).receiveResult(flow, Activity.RESULT_OK, new Intent());
		idle();
		print("GooglePay.pay(0)", "purchase flow " + flow.getAction() + " answered, isPayer=" + GooglePay.isPayer()
				+ (ShadowToast.getTextOfLatestToast() == null ? "" : ", toast " + ShadowToast.getTextOfLatestToast()));

		// Stopping and then restarting the host is meant to produce enterBackground and
		// enterForeground in the next printed line.
		controller.pause().stop();
		controller.restart().start().resume();
		idle();
		print("background round trip", "");

		for (String act : new String[] { "99", "101", "102" }) {
			System.out.println("server received act " + act + ": " + server.dataOf(act));
		}
		server.stop();
	}

	/**
	 * An empty what drops the separator: print("x", "") gives "x: listener calls [...]".
	 */
	private void print(String job, String what) {
		System.out.println(job + ": " + what + (what.isEmpty() ? "" : " | ") + "listener calls " + host.calls);
		host.calls.clear();
	}

	/**
	 * Runs every task already due on the main looper without moving the clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns when done holds or when the time runs out, without failing either way; the caller
	 * checks afterwards.
	 */
	private static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
	}

	/**
	 * Down and up are sent at one point and time; GifWebView acts only on ACTION_UP.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Depth-first search from view that returns the first match, the view itself included, or null
	 * if there is none.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return (T) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
