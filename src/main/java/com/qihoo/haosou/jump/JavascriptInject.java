package com.qihoo.haosou.jump;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scripts injected into pages, called by name through reflection from InjectJsType.
 */
public class JavascriptInject {

    /**
     * A javascript: URL that sets window.localAppInfo to this app's package name, version name and
     * version code. "" (nothing injected) before JumpManager.init or if the package cannot be read.
     */
    public static String GetLocalAppInject() {
        Context context = JumpManager.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject app = new JSONObject();
            app.put("packageName", info.packageName);
            app.put("versionName", info.versionName);
            app.put("versionCode", info.versionCode);
            return "javascript:window.localAppInfo=" + app.toString() + ";";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        } catch (JSONException e) {
            return "";
        }
    }
}
