/*
 * Answers platform questions: a feature switch that is fixed at false, and whether the device runs
 * Android 4.0 (API 14) or later.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.os.Build;

public class AndroidVersion {
    public static boolean isFeatureEnabled() {
        return false;
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
