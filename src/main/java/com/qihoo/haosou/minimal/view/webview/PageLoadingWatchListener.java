/*
 * Receives timeout and network-error reports that PageLoadingWatchInfo raises.
 */
package com.qihoo.haosou.minimal.view.webview;

public interface PageLoadingWatchListener
{

    void OnTimeOut(BrowserWebView browserwebview);

    void onNetWorkError(BrowserWebView browserwebview);
}
