/*
 * Package manager helpers: test whether a package is a system app, list the activities that match
 * an intent, and steer an intent toward a chosen package or a sole system handler. The three
 * update methods all query activities first and return false when nothing resolves.
 */
package com.qihoo360.barcode.libs.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class PmUtils {
    
    private static final String TAG = "BARCODE.PmUtils";
    
    /**
     * Updated system apps count as system too. Any exception, such as an unknown package name,
     * yields false.
     */
    public static final boolean isSystemPackage(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi == null
                    || pi.applicationInfo == null) {
                return false;
            }
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            }
            return false;

        } catch (Throwable e) {
        }
        return false;
    }
    
    /**
     * With defaultOnly, MATCH_DEFAULT_ONLY limits the results to activities that accept
     * CATEGORY_DEFAULT, which is what startActivity resolves against. Any failure returns null
     * rather than an empty list, and callers check for both.
     */
    public static final List<ResolveInfo> queryIntentActivities(Context context,
            Intent intent, boolean defaultOnly) {
        try {
            int flags;
            if (defaultOnly) {
                flags = PackageManager.MATCH_DEFAULT_ONLY;
            } else {
                flags = 0;
            }
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, flags);
            return list;
            
        } catch (Throwable e) {
        }
        
        return null;
    }

    /**
     * The first resolved activity from packageName wins, in package manager order. The component
     * is set only when updateIntent is true, and the intent is otherwise left unchanged.
     */
    public static final boolean updateIntentPriorityPackage(Context context,
            Intent intent, boolean defaultOnly, boolean updateIntent, String packageName) {
        List<ResolveInfo> list = queryIntentActivities(context, intent, defaultOnly);
        if (list == null || list.size() <= 0) {
            return false;
        }
        boolean match = false;
        String matchPkgName = null;
        String matchClsName = null;
        for (ResolveInfo ri : list) {
            // Entries without activityInfo or without names cannot form a ComponentName and are
            // skipped.
            if (ri.activityInfo == null) {
                continue;
            }
            String pkgName = ri.activityInfo.packageName;
            String clsName = ri.activityInfo.name;
            if (TextUtils.isEmpty(pkgName)
                    || TextUtils.isEmpty(clsName)) {
                continue;
            }
            if (pkgName.equals(packageName)) {
                matchPkgName = pkgName;
                matchClsName = clsName;
                match = true;
                break;
            }
        }
        if (match) {
            if (updateIntent) {
                ComponentName componentName = new ComponentName(matchPkgName, matchClsName);
                intent.setComponent(componentName);
            }
        }
        // 有可处理的Activity即返回true，不论是否匹配到指定包
        return true;
    }
    
    /**
     * Unlike the priority variant, this returns true only when an activity from packageName was
     * found and pinned. A null packageName never matches, so the result is false.
     */
    public static final boolean updateIntentForcePackage(Context context,
            Intent intent, boolean defaultOnly, String packageName) {
        List<ResolveInfo> list = queryIntentActivities(context, intent, defaultOnly);
        if (list == null || list.size() <= 0) {
            return false;
        }
        String matchPkgName = null;
        String matchClsName = null;
        for (ResolveInfo ri : list) {
            if (ri.activityInfo == null) {
                continue;
            }
            String pkgName = ri.activityInfo.packageName;
            String clsName = ri.activityInfo.name;
            if (TextUtils.isEmpty(pkgName)
                    || TextUtils.isEmpty(clsName)) {
                continue;
            }
            if (pkgName.equals(packageName)) {
                matchPkgName = pkgName;
                matchClsName = clsName;
                break;
            }
        }
        if (matchPkgName != null && matchClsName != null) {
            ComponentName componentName = new ComponentName(matchPkgName, matchClsName);
            intent.setComponent(componentName);
            return true;
        }
        return false;
    }
    
    /**
     * A single handler, or several without exactly one system app among them, leaves the intent as
     * it is and still returns true.
     */
    public static final boolean updateIntentPrioritySystem(Context context,
            boolean defaultOnly, Intent intent) {
        List<ResolveInfo> list = queryIntentActivities(context, intent, defaultOnly);
        if (list == null || list.size() <= 0) {
            return false;
        }
        ComponentName componentName = null;
        if (list.size() > 1) {
            int systemPackageCount = 0;
            try {
                String pkgName = null;
                String clsName = null;
                // componentName keeps the last system handler seen, and it is used only if the
                // count ends at exactly one. An exception, such as a null activityInfo, ends the
                // scan with the counts reached so far.
                for (ResolveInfo ri : list) {
                    pkgName = ri.activityInfo.packageName;
                    clsName = ri.activityInfo.name;
                    if (isSystemPackage(context, pkgName)) {
                        systemPackageCount++;
                        componentName = new ComponentName(pkgName, clsName);
                    }
                }

            } catch (Throwable e) {
            }
            // 仅有一个系统应用可处理时，优先使用它
            if (systemPackageCount == 1
                    && componentName != null) {
                intent.setComponent(componentName);
            }
        }
        return true;
    }
}
