package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Wraps one WebView reference; null is accepted as given. Posted when a page fails to load with a
 * connection-level error.
 */
public class WebViewHolder {
    public WebView webView;
    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
