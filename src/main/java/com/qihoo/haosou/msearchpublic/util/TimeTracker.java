package com.qihoo.haosou.msearchpublic.util;

import android.os.SystemClock;

/**
 * A stopwatch per caller: start() marks the time, stop() logs the milliseconds since the last
 * start() (debug level). stop() without start() logs nothing.
 */
public class TimeTracker {
    private static final String TAG = "TimeTracker";

    private long startTime = -1;

    private TimeTracker() {
    }

    // A new tracker each call, so callers on different threads do not share one start time.
    public static TimeTracker getInstance() {
        return new TimeTracker();
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime >= 0 && Log.isDebugEnabled()) {
            // 0 this method, 1 the timed code
            StackTraceElement element = new Throwable().getStackTrace()[1];
            Log.debug(TAG, element.getClassName() + "." + element.getMethodName() + " took "
                    + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }
}
