package com.qihoo.haosou.minimal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

/**
 * Whether the traffic-saving proxy can run for the web views: the device must have WebView
 * (isAvailable), and the native proxy library must load (isEnabled).
 */
public class WebviewUtil {
    private static Boolean nativeProxyLoaded;

    /**
     * True when there is a context and the device supports WebView.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    /**
     * True when WebView is available and the native proxy library "shrpx" can be loaded; the load
     * is tried once.
     */
    public static boolean isEnabled(Context context) {
        return isAvailable(context) && isNativeProxyLoaded();
    }

    private static synchronized boolean isNativeProxyLoaded() {
        if (nativeProxyLoaded == null) {
            try {
                System.loadLibrary("shrpx");
                nativeProxyLoaded = Boolean.TRUE;
            } catch (Throwable e) {
                nativeProxyLoaded = Boolean.FALSE;
            }
        }
        return nativeProxyLoaded.booleanValue();
    }

    /**
     * Stops what the web view is still loading, so the reload that follows starts clean.
     */
    public static void beforeReload(WebView webView, String url) {
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
