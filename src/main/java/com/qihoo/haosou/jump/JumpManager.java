package com.qihoo.haosou.jump;

import android.content.Context;

/**
 * Keeps the application context for the scripts built in this package (JavascriptInject), which
 * are called by reflection with no arguments.
 */
public class JumpManager {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    static Context getContext() {
        return appContext;
    }
}
