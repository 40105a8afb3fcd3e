package com.qihoo.haosou.minimal.view.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou.minimal.callbacks.ProgressListener;

/**
 * Chrome client of a single page screen: passes the page's load progress (0 to 100) to the
 * listener, if there is one.
 */
public class ProgressChromeClient extends WebChromeClient {
    private final WebView webView;
    private final ProgressListener listener;

    public ProgressChromeClient(WebView webView, ProgressListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null && view == webView) {
            listener.onProgress(newProgress);
        }
    }
}
