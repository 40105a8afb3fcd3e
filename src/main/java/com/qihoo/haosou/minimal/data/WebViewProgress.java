/*
 * Pairs a WebView with an integer progress value, stored as given without any range check.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebViewProgress {
    public WebView webView;
    public int progress;

    public WebViewProgress(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
