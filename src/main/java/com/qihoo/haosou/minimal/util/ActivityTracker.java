package com.qihoo.haosou.minimal.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity created last, weakly so that a finished activity can be collected.
 */
public class ActivityTracker {
    private static WeakReference<Activity> lastActivity;

    public static void track(Activity activity) {
        lastActivity = new WeakReference<Activity>(activity);
    }
}
