package com.qihoo.haosou.minimal.view.webview;

/**
 * Callbacks that receive the browser view.
 */
public interface PageLoadingWatchInfo$LoadingListener
{

    void OnTimeOut(BrowserWebView browserwebview);

    void onNetWorkError(BrowserWebView browserwebview);
}
