package com.qihoo.speechrecognition;

import android.util.Log;

/**
 * Log output of the speech package. Debug and info lines are written only when Constants.DEBUG is
 * on; warnings always are.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
