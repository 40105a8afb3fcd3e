package com.qihoo.haosou.minimal.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.DownloadUtil;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

/**
 * Download links of a tab's page: asks first, naming the file and its size; the confirm button
 * (DownloadConfirmListener) starts the download with the page's cookies and shows the download
 * animation on the tab.
 */
public class WebViewDownloadListener implements android.webkit.DownloadListener {
    final Context context;
    final BrowserWebView downloadViewHost;

    public WebViewDownloadListener(BrowserWebView browserWebView) {
        this.downloadViewHost = browserWebView;
        this.context = browserWebView.getContext();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        String cookies = CookieManager.getInstance().getCookie(url);
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        String message = fileName;
        // A length of 0 or less means the server did not say.
        if (contentLength > 0) {
            message += "\n" + DownloadUtil.formatFileSize(contentLength);
        }
        new AlertDialogBuilder(context)
                .setTitle(R.string.download_confirm_title)
                .setMessage(message)
                .setEnsureButton(R.string.ensure, new DownloadConfirmListener(this, url, userAgent,
                        contentDisposition, mimetype, contentLength, TextUtils.isEmpty(cookies) ? null : cookies))
                .setCancelButton(R.string.cancel, null)
                .show();
    }
}
