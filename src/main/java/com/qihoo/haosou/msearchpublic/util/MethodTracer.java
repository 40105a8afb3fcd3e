package com.qihoo.haosou.msearchpublic.util;

/**
 * Logs that a method was entered, with its class, name, line and thread (debug level).
 */
public class MethodTracer {
    private static final String TAG = "MethodTracer";

    public static void trace() {
        if (Log.isDebugEnabled()) {
            // 0 this method, 1 the traced method
            StackTraceElement element = new Throwable().getStackTrace()[1];
            Log.debug(TAG, element.getClassName() + "." + element.getMethodName() + ":"
                    + element.getLineNumber() + " on " + Thread.currentThread().getName());
        }
    }
}
