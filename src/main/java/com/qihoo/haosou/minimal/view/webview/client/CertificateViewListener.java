/*
 * Neutral-button listener of the SSL warning dialog. It opens the certificate details dialog
 * through showSslWarningDialog with the same view, handler and error, then dismisses the warning;
 * the handler is neither proceeded nor cancelled here.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class CertificateViewListener implements DialogInterface.OnClickListener {
  final BrowserWebClient owner;
  final WebView webView;
  final SslError sslError;
  final SslErrorHandler errorHandler;

  CertificateViewListener(BrowserWebClient owner, WebView webView, SslErrorHandler errorHandler,
    SslError sslError) {
    this.owner = owner;
    this.webView = webView;
    this.errorHandler = errorHandler;
    this.sslError = sslError;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    owner.showSslWarningDialog(webView, errorHandler, sslError);
    dialog.dismiss();
  }
}
