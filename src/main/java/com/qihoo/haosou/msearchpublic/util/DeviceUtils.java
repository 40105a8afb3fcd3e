package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.receivers.ImageBlockManager;
import com.qihoo.haosou.minimal.util.DigestUtil;

import java.lang.reflect.Method;

/**
 * Device and build facts for URLs, crash reports and signatures. The application hands in its
 * context, version and channel at start-up (init and the setters); the getters give them back.
 * One class for the three names the code uses: this one, _public.device.DeviceUtils (the setters)
 * and _public.util.DeviceUtils (the no-image mode).
 */
public class DeviceUtils {
    private static Context appContext;

    private static String versionName = "";
    private static int versionCode = 0;

    private static String appTag = "";
    private static String appSource = "";
    private static String assetsChannel = "";

    private static String deviceId;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setVersion(String name, int code) {
        versionName = name == null ? "" : name;
        versionCode = code;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setAppTag(String tag) {
        appTag = tag;
    }

    public static void setAppSource(String source) {
        appSource = source;
    }

    public static void setAssetsChannel(String channel) {
        assetsChannel = channel;
    }

    /**
     * The IMEI where the system still gives it, otherwise ANDROID_ID; "" when neither is known.
     * Worked out once and kept.
     */
    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // no READ_PHONE_STATE, or not allowed to apps any more
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        deviceId = id;
        return deviceId;
    }

    // With the context kept by init.
    public static String getDeviceId() {
        return getDeviceId(appContext);
    }

    /**
     * Hash of the device id, "" when the device id is unknown.
     */
    public static String getDeviceHash(Context context) {
        String id = getDeviceId(context);
        return TextUtils.isEmpty(id) ? "" : hash(id);
    }

    // The user id sent in URLs is the device hash, so the raw device id stays on the device.
    public static String getUserId(Context context) {
        return getDeviceHash(context);
    }

    // Machine id for the proxy: the device hash as well.
    public static String getMid(Context context) {
        return getDeviceHash(context);
    }

    public static String hash(String text) {
        return DigestUtil.md5(text);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A system property such as "ro.miui.ui.version.name"; "" when it is not set or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isNoImageMode() {
        return ImageBlockManager.getInstance().isImageBlock();
    }

    public static boolean isImageLoadingDisabled() {
        return isNoImageMode();
    }
}
