/*
 * Dialog click handler that holds the details of one pending web view download and passes them
 * unchanged to DownloadUtils.download on click; only when that call returns true does it ask the
 * owning WebViewDownloadListener's host to show the download view.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.content.DialogInterface;

import com.qihoo.haosou.minimal.download.DownloadUtils;

class DownloadConfirmListener
    implements DialogInterface.OnClickListener
{

    final WebViewDownloadListener listener;
    final String url;
    final String userAgent;
    final String contentDisposition;
    final String mimeType;
    final long contentLength;
    final String cookies;

    DownloadConfirmListener(WebViewDownloadListener webviewdownloadlistener, String url, String userAgent,
            String contentDisposition, String mimeType, long contentLength, String cookies)
    {
        listener = webviewdownloadlistener;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.cookies = cookies;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog and the button index are ignored, so any button bound to this listener starts
        // the download.
        if (DownloadUtils.download(listener.context, url, userAgent, contentDisposition, mimeType, contentLength, cookies))
            listener.downloadViewHost.showDownloadView(true);
    }
}
