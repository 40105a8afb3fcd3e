/*
 * Pairs a WebView with a URL; the constructor takes the WebView first, then the URL.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebLoadRecord {
    public String url;
    public WebView webview;
    public WebLoadRecord(WebView webview, String url) {
        this.url = url;
        this.webview = webview;
    }
}
