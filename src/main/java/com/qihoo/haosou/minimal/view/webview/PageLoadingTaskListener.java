/*
 * Receives the timeout and network-error calls that PageLoadingTaskHandler delivers.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.webkit.WebView;

public interface PageLoadingTaskListener
{

    void OnTimeOut(WebView webview);

    void onNetWorkError(WebView webview);
}
