package com.qihoo.haosou.msearchpublic.util;

import android.os.SystemClock;

/**
 * Times one run of a function: getInstance() at its start, end() when it leaves; end() logs the
 * caller and the milliseconds it took (debug level).
 */
public class FunctionTracer {
    private static final String TAG = "FunctionTracer";

    private final String name;
    private final long startTime;

    private FunctionTracer(String name) {
        this.name = name;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public static FunctionTracer getInstance() {
        String name = "";
        if (Log.isDebugEnabled()) {
            // 0 this method, 1 the traced function
            StackTraceElement element = new Throwable().getStackTrace()[1];
            name = element.getClassName() + "." + element.getMethodName();
        }
        return new FunctionTracer(name);
    }

    public void end() {
        if (Log.isDebugEnabled()) {
            Log.debug(TAG, name + " took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }
}
