package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Wraps one WebView reference; null is accepted as given. Posted when a page fails to load with a
 * connection-level error.
 */
public class WebViewErrorEvent {
    public WebView webView;
    public WebViewErrorEvent(WebView webView) {
        this.webView = webView;
    }
}
