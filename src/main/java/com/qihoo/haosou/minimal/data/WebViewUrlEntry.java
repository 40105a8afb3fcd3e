package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

/**
 * Stores a WebView and a url pair; neither is checked.
 */
public class WebViewUrlEntry {
    public WebView webview;
    public String url;
    /**
     * The page title, when the poster knows it.
     */
    public String title;

    public WebViewUrlEntry(WebView webview, String url) {
        this.webview = webview;
        this.url = url;
    }
}
