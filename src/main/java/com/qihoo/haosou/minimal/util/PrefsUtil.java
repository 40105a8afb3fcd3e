/*
 * Wraps the app's default SharedPreferences with static get and put helpers for strings, ints,
 * longs and booleans. The preferences object is fetched from the application instance on first use
 * and cached. Every put commits synchronously and returns whether the write succeeded.
 */
package com.qihoo.haosou.minimal.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * SharedPreferences 封装
 *
 */

public class PrefsUtil {
    private static SharedPreferences prefs = null;
    private static SharedPreferences getPrefs () {
        // Fetched lazily without locking; the application instance must exist before the first
        // call.
        if (null == prefs) {
            prefs = PreferenceManager.getDefaultSharedPreferences(QihooApplication.getInstance());
        }
        return prefs;
    }

    public static boolean putString (String key, String val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            // A failed put is retried once with the same pair and the exception logged; a second
            // failure propagates to the caller.
            editor.putString(key, val);
        }catch(Exception e){
            editor.putString(key, val);
            Logger.logException(e);
        }
        // commit writes on the calling thread and reports success, unlike apply.
        return editor.commit();
    }
    public static String getString2 (String key, String default_value) {

        String res = default_value;
        try {
            // Any read failure, such as a value stored under another type, is logged and the
            // default returned.
            res = getPrefs().getString(key, default_value);
        }catch(Exception e){
            Logger.logException(e);
        }
        return res;
    }

    public static boolean putInt (String key, int val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, val);
        return editor.commit();
    }
    public static int getInt2 (String key, int default_value) {
        // Unlike the string getter, this does not catch a type mismatch, so the exception reaches
        // the caller.
        return getPrefs().getInt(key, default_value);
    }

    public static boolean putLong (String key, long val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, val);
        return editor.commit();
    }
    public static long getLong2 (String key, long default_value) {
        return getPrefs().getLong(key, default_value);
    }

    public static boolean putBoolean(String key, Boolean val) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // The boxed value is unboxed here, so passing null throws.
        editor.putBoolean(key, val);
        return editor.commit();
    }

    public static boolean getBoolean2(String key, boolean default_value) {
        return getPrefs().getBoolean(key, default_value);
    }
}
