/*
 * Holds a WebView reference and a URL string, set together by the constructor.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebViewUrl {
    public WebView webview;
    public String url;

    public WebViewUrl(WebView webview, String url) {
        this.webview = webview;
        this.url = url;
    }
}
