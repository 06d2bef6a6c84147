/*
 * Tests Background, which reports the host's moves to and from the background through a
 * BackgroundListener. Each test sets the single task that the shadow ActivityManager lists, so
 * that its top activity decides what onResume reports. onStop reports background; the tests expect
 * onResume to report foreground once, and only while the host is that task's top activity.
 */
package com.belvalix.redfunctionsdk.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	private final List<String> calls = new ArrayList<String>();
	private Activity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Background.init takes the host before the listener is set, and the host's system service
		// is the one the tests fake.
		Background.init(host);
		Background.setBackgroundListener(new BackgroundListener() {
			public void enterBackground() { calls.add("background"); }
			public void enterForeground() { calls.add("foreground"); }
		});
	}

	/**
	 * Replaces the shadow ActivityManager's task list with one task whose top activity is top.
	 */
	private void onTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void backThenForegroundOnceWhenHostIsOnTop() {
		onTop(host.getComponentName());
		Background.onStop();
		Background.onResume();
		// A second resume while already in the foreground must not add a second foreground call.
		Background.onResume();
		assertEquals(Arrays.asList("background", "foreground"), calls);
	}

	@Test
	public void resumeUnderAnotherActivityStaysInBackground() {
		onTop(new ComponentName(host, "com.example.Other"));
		Background.onStop();
		Background.onResume();
		assertEquals(Arrays.asList("background"), calls);
	}
}
