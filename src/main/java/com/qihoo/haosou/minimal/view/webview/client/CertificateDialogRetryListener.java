/*
 * Positive-button listener of the certificate details dialog. It calls onReceivedSslError again
 * with the same view, handler and error, which brings back the SSL warning dialog, then dismisses
 * the details dialog; the handler stays pending until the user chooses there.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class CertificateDialogRetryListener implements DialogInterface.OnClickListener {
  final BrowserWebClient owner;
  final WebView webView;
  final SslErrorHandler errorHandler;
  final SslError sslError;

  CertificateDialogRetryListener(BrowserWebClient owner, WebView webView,
    SslErrorHandler errorHandler,
    SslError sslError) {
    this.owner = owner;
    this.webView = webView;
    this.errorHandler = errorHandler;
    this.sslError = sslError;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    owner.onReceivedSslError(webView, errorHandler, sslError);
    dialog.dismiss();
  }
}
