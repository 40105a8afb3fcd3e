/*
 * Wraps a single WebView reference, stored exactly as passed.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebViewWrapper {
    public WebView webView;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }
}
