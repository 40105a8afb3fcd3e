/*
 * Holds a WebView and a URL with no constructor, so both start null.
 */
package com.qihoo.haosou.minimal.data;

import android.webkit.WebView;

public class WebViewSnapshot {
    public WebView webview;
    public String url;
}
