/*
 * Cancel-button listener of the SSL warning dialog. It cancels the pending SslErrorHandler so the
 * page over that connection is not loaded, then dismisses the dialog.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
  final BrowserWebClient owner;
  final SslErrorHandler errorHandler;
  SslCancelListener(BrowserWebClient owner, SslErrorHandler errorHandler) {
    this.owner = owner;
    this.errorHandler = errorHandler;
  }
  @Override public void onClick(DialogInterface dialog, int which) {
    errorHandler.cancel();
    dialog.dismiss();
  }
}
