/*
 * Tracks in static state whether the app's main activity has gone to the background and tells a
 * registered listener when it leaves and returns. Call init with the main activity and
 * setBackgroundListener before the host forwards its onStop and onResume calls. onStop sets the
 * flag and fires enterBackground; onResume fires enterForeground only when the flag is set and the
 * top running task's activity class matches the stored activity's class.
 */
package com.belvalix.redfunctionsdk.background;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class Background {
	private static Activity mActivity = null;
	private static boolean mIsBackground = false;
	private static BackgroundListener mBackgroundListener = null;

	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static void onStop() {
		Background.mIsBackground = true;
		if (mIsBackground) {
			mBackgroundListener.enterBackground();
		}
	}

	public static void onResume() {
		// The check means a resume is reported only when the stored activity is the one on top,
		// not another activity of the same app.
		String mainActivityClassName = mActivity.getComponentName().getClassName();
		String currentRunningActivityClassName = Background.getCurClassName(mActivity.getApplicationContext());
		if (mainActivityClassName.equals(currentRunningActivityClassName)) {
			if (mIsBackground) {
				mIsBackground = false;
				mBackgroundListener.enterForeground();
			}
		}
	}

	public static void setBackgroundListener(BackgroundListener backgroundListener) {
		mBackgroundListener = backgroundListener;
	}

	/**
	 * Reads only the first task returned by getRunningTasks(1) and returns its top activity's
	 * class name.
	 */
	private static String getCurClassName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
		ComponentName componentName = taskInfo.topActivity;
		return componentName.getClassName();
	}

	private static void onUserLeaveHint() {

	}

	/**
	 * Returns true when the process list is null or when no process named after the package has
	 * foreground or visible importance.
	 */
	private static boolean isAppOnBackground() {
		boolean isAppOnBackground = true;

		ActivityManager activityManager = (ActivityManager) mActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = mActivity.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return isAppOnBackground;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					isAppOnBackground = false;
					Log.v("bgcheck","IMPORTANCE_VISIBLE:"+packageName);
					break;
				}
			}
		}

		return isAppOnBackground;
	}
}
