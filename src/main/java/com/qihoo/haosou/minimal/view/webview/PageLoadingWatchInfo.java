/*
 * Tracks one web view's page load from the moment it is created and, each time it is polled,
 * decides whether the load is done or must be reported to its listener as a timeout or network
 * error.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.webkit.WebView;

public class PageLoadingWatchInfo {

    private WebView webView;

    private PageLoadingWatchListener loadingListener;

    private BrowserWebView browserWebView;

    private long startTime;

    /**
     * The load counts from now.
     */
    public PageLoadingWatchInfo(WebView webView, BrowserWebView browserWebView,
                                PageLoadingWatchListener loadingListener) {
        this.webView = webView;
        this.browserWebView = browserWebView;
        this.loadingListener = loadingListener;
        this.startTime = System.currentTimeMillis();
    }

    // Returns true when the page no longer needs watching: loaded, timed out or failed.
    public boolean checkLoadTimeout(){
        boolean done = true;
        int progress = webView.getProgress();
        if (progress < 100){
            long intervalTime = System.currentTimeMillis();
            // Seconds use integer division, so 9999 ms counts as 9. Example: progress 0 at 12 s
            // reports a timeout, progress 50 at 95 s a network error, progress 50 at 30 s keeps
            // watching.
            if (progress<=1&&(((intervalTime-startTime)/1000>=10))){
                loadingListener.OnTimeOut(browserWebView);
            }else if ((intervalTime-startTime)/1000>=90){
                loadingListener.onNetWorkError(browserWebView);
            }else {
                done = false;
            }
        }
        return done;
    }

    public boolean isSameWebView(PageLoadingWatchInfo pageLoadingWatchInfo){
        // Compares web views by reference.
        return webView == pageLoadingWatchInfo.webView;
    }
}
