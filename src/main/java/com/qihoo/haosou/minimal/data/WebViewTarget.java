package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Holds a WebView and a url together without any checks.
 */
public class WebViewTarget {
    public WebView webView;
    public String url;

    public WebViewTarget(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
