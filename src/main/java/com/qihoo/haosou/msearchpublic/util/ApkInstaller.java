package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Package archives (.apk) downloaded by the app: recognising them, handing them to the system
 * installer, and the small file helpers the download and novel code use.
 */
public class ApkInstaller {
    private static final String APK_SUFFIX = ".apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public static boolean isApk(String fileName) {
        return !TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith(APK_SUFFIX);
    }

    /**
     * Whether the URL's path names an archive; callers pass it with the query already stripped,
     * a "#fragment" is dropped here.
     */
    public static boolean isApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int hash = url.indexOf('#');
        String path = hash >= 0 ? url.substring(0, hash) : url;
        return isApk(path.trim());
    }

    /**
     * Opens the system installer for the archive. Started as a new task, so an application
     * context will do.
     */
    public static void install(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Removes a downloaded archive from storage, when it is still there.
     */
    public static void uninstall(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        if (file.exists() && !file.delete()) {
            Logger.logWarning("could not delete " + apkPath);
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Content of a file in the app's private files; "" when it is missing or unreadable.
     */
    public static String readFileContent(Context context, String name) {
        return new FileStorage(context).readFile(name);
    }
}
