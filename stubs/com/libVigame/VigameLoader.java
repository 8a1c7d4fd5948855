/*
 * Keeps the latest activity from create or resume, drops it on destroy only when it is that same
 * activity, and runs the focus-reset runnable each time a window gains focus.
 */
package com.libVigame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norneVio.ADManager;

/**
 * Stand-in for the vigame SDK's loader, whose native libraries and server can't be had: it keeps
 * the application and the current activity, hands the activity to ADManager and logs its other
 * hooks.
 */
public class VigameLoader {
    private static final String TAG = "VigameLoader";
    private static Application sApplication;
    private static Activity sActivity;
    private static Runnable sResetGameFocus;

    public static Application getApplication() { return sApplication; }

    public static Activity getActivity() { return sActivity; }

    public static void applicationAttachBaseContext(Application application, Context base) {
        sApplication = application;
        Log.d(TAG, "applicationAttachBaseContext");
    }

    public static void applicationOnCreate(Application application) {
        sApplication = application;
        Log.d(TAG, "applicationOnCreate");
    }

    public static void setOnResetGameFocus(Runnable runnable) {
        sResetGameFocus = runnable;
    }

    public static void activityOnCreate(Activity activity) {
        sActivity = activity;
        Log.d(TAG, "activityOnCreate");
        ADManager.getInstance().init(activity);
    }

    public static void activityOnPause(Activity activity) {
        Log.d(TAG, "activityOnPause");
    }

    public static void activityOnResume(Activity activity) {
        sActivity = activity;
        Log.d(TAG, "activityOnResume");
    }

    public static void activityOnRestart(Activity activity) {
        Log.d(TAG, "activityOnRestart");
    }

    public static void activityOnDestroy(Activity activity) {
        if (sActivity == activity) sActivity = null;
        Log.d(TAG, "activityOnDestroy");
    }

    public static void activityOnWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG, "activityOnWindowFocusChanged " + hasFocus);
        if (hasFocus && sResetGameFocus != null) sResetGameFocus.run();
    }

    public static void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activityOnActivityResult " + requestCode + " " + resultCode);
    }
}
