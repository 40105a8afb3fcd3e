package com.qihoo.haosou.msearchpublic.util;

import android.os.SystemClock;

/**
 * start() begins timing, stop() ends it, report() logs the caller of start() and the elapsed
 * milliseconds (debug level). report() before stop() gives the time up to now.
 */
public class PerfTimer {
    private static final String TAG = "PerfTimer";

    private final String name;
    private final long startTime;
    private long stopTime = -1;

    private PerfTimer(String name) {
        this.name = name;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public static PerfTimer start() {
        String name = "";
        if (Log.isDebugEnabled()) {
            // 0 this method, 1 the timed code
            StackTraceElement element = new Throwable().getStackTrace()[1];
            name = element.getClassName() + "." + element.getMethodName();
        }
        return new PerfTimer(name);
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
    }

    public void report() {
        if (Log.isDebugEnabled()) {
            long end = stopTime >= 0 ? stopTime : SystemClock.elapsedRealtime();
            Log.debug(TAG, name + " took " + (end - startTime) + " ms");
        }
    }
}
