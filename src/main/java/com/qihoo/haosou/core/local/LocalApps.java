package com.qihoo.haosou.core.local;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo.haosou.core.local.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable installed apps, read from the package manager once and then kept; callers may
 * remove an app from the kept list when it turns out to be gone.
 */
public class LocalApps {
    private static List<AppInfo> apps = null;

    private LocalApps() {
    }

    public static synchronized List<AppInfo> getList(Context context) {
        if (apps == null) {
            apps = load(context);
        }
        return apps;
    }

    private static List<AppInfo> load(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> list = new ArrayList<AppInfo>();
        List<String> packages = new ArrayList<String>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // An app with several launcher entries is listed once; it is started by package.
            if (packages.contains(info.activityInfo.packageName)) {
                continue;
            }
            packages.add(info.activityInfo.packageName);
            AppInfo app = new AppInfo();
            app.packageName = info.activityInfo.packageName;
            app.name = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            list.add(app);
        }
        return list;
    }
}
