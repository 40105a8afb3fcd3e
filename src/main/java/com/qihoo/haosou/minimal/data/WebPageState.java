/*
 * Records a WebView, its URL and a finished flag, all stored as passed and mutable afterwards.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebPageState {
    public WebView webview;
    public String url;
    public boolean finished;
    public WebPageState(WebView webview, String url, boolean finished) {
        this.webview = webview;
        this.url = url;
        this.finished = finished;
    }
}
