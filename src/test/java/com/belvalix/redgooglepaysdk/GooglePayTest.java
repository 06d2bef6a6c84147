/*
 * Tests the purchase flow of GooglePay in test mode against a Robolectric activity. start() sets
 * up billing with a public key and two products, and launch() calls pay until the purchase
 * activity starts for a result. answer() returns that result to Host, which hands it to GooglePay.
 * The listener records each index that is granted, and IabHelper.answerPaid decides whether an
 * answer counts as paid.
 */
package com.belvalix.redgooglepaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.android.trivialdrivesample.util.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each test sets billing up on its own host: init() clears the setup, so none can be shared. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
	/**
	 * Forwards each activity result to GooglePay, which is how a purchase answer reaches the
	 * billing code.
	 */
	public static class Host extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			GooglePay.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Reports a different package name, so that a purchase begun by host carries a payload that
	 * does not match this activity.
	 */
	public static class OtherGame extends Activity {
		@Override
		public String getPackageName() {
			return "com.other.game";
		}
	}

	/**
	 * Synchronized because grants can arrive off the test thread, while waitFor reads the list.
	 */
	private final List<Integer> granted = Collections.synchronizedList(new ArrayList<Integer>());
	private Host host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Host.class).setup().get();
	}

	@After
	public void tearDown() {
		// answerPaid is static, so it is reset here; otherwise a later test would get paid
		// answers.
		IabHelper.answerPaid = false;
	}

	private void start() {
		GooglePay.initTestMode(host);
		GooglePay.setGooglePayListener(new GooglePayListener() {
			// Receives the index that was passed to pay, so the product list order fixes what each
			// number means.
			public void googlePayFinished(int i) { granted.add(i); }
		});
		GooglePay.setPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA", Arrays.asList("coins_100", "remove_ads"));
	}

	/** pay(index) until the flow starts, that is once setup is done (15 s after setPublicKey). */
	private Intent launch(int index) throws InterruptedException {
		waitFor(() -> {
			GooglePay.pay(index);
			idle();
			// Peek leaves the intent queued, so the get below returns the same intent.
			return shadowOf(host).peekNextStartedActivityForResult() != null;
		});
		return shadowOf(host).getNextStartedActivityForResult().intent;
	}

	private void answer(Intent flow) {
		shadowOf(host).receiveResult(flow, Activity.RESULT_OK, new Intent());
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Fails after 30 s, which is longer than the 15 s that setup takes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
			// Runs the work posted to the main looper during the sleep, so the condition can
			// change.
			idle();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payToastsBeforeSetupThenGrantsOnlyAPaidAnswer() throws InterruptedException {
		start();
		GooglePay.pay(1);
		idle();
		// Before setup finishes, pay only shows this toast and starts nothing.
		assertEquals("billing system initing...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivityForResult());

		Intent flow = launch(1);
		GooglePay.pay(0);
		idle();
		// The first flow is still unanswered, so pay(0) must not open another one.
		assertNull("a second flow while one is open", shadowOf(host).getNextStartedActivityForResult());
		answer(flow);
		// An unpaid answer grants nothing and does not mark the user as a payer.
		assertEquals(Arrays.asList(), granted);
		assertFalse(GooglePay.isPayer());

		IabHelper.answerPaid = true;
		answer(launch(1));
		assertEquals(Arrays.asList(1), granted);
		assertTrue(GooglePay.isPayer());
	}

	@Test
	public void purchaseOfForeignPayloadStaysOwnedUntilNextSetupConsumesIt() throws InterruptedException {
		start();
		IabHelper.answerPaid = true;
		Intent flow = launch(0);
		// Re-initialising with OtherGame before the answer makes the purchase's payload foreign to
		// the current setup.
		GooglePay.initTestMode(Robolectric.buildActivity(OtherGame.class).setup().get());
		answer(flow);
		assertEquals(Arrays.asList(), granted);
		assertFalse(GooglePay.isPayer());

		start();
		// The next setup finds the owned purchase and grants it without a new flow.
		waitFor(() -> !granted.isEmpty());
		assertEquals(Arrays.asList(0), granted);
		assertTrue(GooglePay.isPayer());
	}
}
