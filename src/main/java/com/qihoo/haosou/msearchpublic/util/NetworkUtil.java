/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager.
 * getActiveNetworkInfo is the shared lookup behind isNetworkConnected and isWifiConnected. When no
 * network is active, it falls back to the mobile network's info. getNetworkTypeName reports "WIFI"
 * or a cellular type name from a lookup table built lazily.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

public class NetworkUtil {

    /**
     * Filled on first use from the application context and then reused for every later context.
     */
    private static ConnectivityManager connectivityManager = null;

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            connectivityManager = getConnectivityManager(context);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info;
            }
            // This fallback may describe a disconnected mobile network, which is why
            // isNetworkConnected still checks isConnected.
            info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if ((info != null) && info.isConnected()) {
            return true;
        }

        return false;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the type is checked, not isConnected, so a Wi-Fi network that is active but still
        // connecting counts. The mobile fallback never counts.
        if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            return true;
        }

        return false;
    }

    private static SparseArray<String> networkTypeNames;

    /**
     * android 获取网络类型包括wifi
     */
    public static String getNetworkTypeName(Context context) {
        // Unlike getConnectivityManager, this uses the given context directly and caches nothing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State wifi = null;
        try {
            // A device without Wi-Fi info throws NullPointerException here, which is swallowed, so
            // the method returns "" even on a working cellular link.
            wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception e) {
        }
        String mNetworkName = "";
        if (wifi == null) {
            return mNetworkName;
        }

        if (wifi == NetworkInfo.State.CONNECTED) {
            return "WIFI";
        }

        // Built once on first use and shared by all later calls.
        if (networkTypeNames == null) {
            networkTypeNames = new SparseArray<String>();
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_B, "EVDO_B");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EHRPD, "EHRPD");
            networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP");
        }

        // Reached only when Wi-Fi exists but is not connected. The name comes from the
        // telephony-reported type, such as NETWORK_TYPE_LTE giving "LTE", even if no cellular data
        // is up.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" for a network type missing from the table.
        mNetworkName = networkTypeNames.get(tm.getNetworkType(), "");

        return mNetworkName;
    }
}
