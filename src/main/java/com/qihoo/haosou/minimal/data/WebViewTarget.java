/*
 * Pairs a WebView with a URL, both assigned by its only constructor.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebViewTarget {
    public WebView webview;
    public String url;

    public WebViewTarget(WebView webview, String url) {
        this.webview = webview;
        this.url = url;
    }
}
