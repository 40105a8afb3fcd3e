package com.qihoo.haosou.minimal.view.webview.client;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Continue button of the SSL warning: lets the load go on despite the certificate error.
 */
class SslProceedListener implements DialogInterface.OnClickListener {
  final BrowserWebClient owner;
  final SslErrorHandler errorHandler;

  SslProceedListener(BrowserWebClient owner, SslErrorHandler errorHandler) {
    this.owner = owner;
    this.errorHandler = errorHandler;
  }

  /**
   * This method is called when the button is clicked.
   *
   * @param dialog The dialog that received the click.
   * @param which The button that was clicked (e.g.
   *        {@link DialogInterface#BUTTON1}) or the position
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    // The handler gets its answer before the dialog is dismissed.
    errorHandler.proceed();
    dialog.dismiss();
  }
}
