package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Couples a WebView and a url; no value is validated.
 */
public class WebViewUrl {
    public WebView webView;
    public String url;

    public WebViewUrl(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
