package com.qihoo.haosou._public.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Map;

/**
 * Puts cookies into the WebView cookie store, so pages loaded afterwards send them.
 */
public class CookieMgr {

    /**
     * Sets each name/value pair as a cookie for the domain and its subdomains, then syncs the
     * store.
     */
    @SuppressWarnings("deprecation")
    public static void setCookies(Context context, String domain, Map<String, String> cookies) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = "http://" + domain + "/";
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue()
                    + "; domain=" + domain + "; path=/");
        }
        CookieSyncManager.getInstance().sync();
    }
}
