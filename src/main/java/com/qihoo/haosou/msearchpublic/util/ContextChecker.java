package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Questions about the context the app runs in: valid, debuggable, open-platform build.
 */
public class ContextChecker {

    public static boolean isValid(Context context) {
        return context != null && context.getPackageName() != null;
    }

    /**
     * Assertions are for debug builds: skipped for a release (not debuggable) build and when there
     * is no context to tell.
     */
    public static boolean skipsAssertions(Context context) {
        if (!isValid(context)) {
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * An open-platform build says so with the application meta-data flag IS_OPEN_PLATFORM = 1,
     * read the same way Logger reads IS_USE_LOG; no flag means not open platform.
     */
    public static boolean isOpenPlatform(Context context) {
        if (!isValid(context)) {
            return false;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo == null ? null : appInfo.metaData;
            return metaData != null && metaData.getInt("IS_OPEN_PLATFORM") == 1;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
