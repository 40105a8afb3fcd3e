package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Stores a WebView and a url pair; neither is checked.
 */
public class WebViewUrlEntry {
    public WebView webView;
    public String url;

    public WebViewUrlEntry(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
