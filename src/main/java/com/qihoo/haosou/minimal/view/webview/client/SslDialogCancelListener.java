/*
 * Cancel listener of the certificate details dialog that only dismisses it; BrowserWebClient's
 * wrapping listener cancels the SSL handler afterwards.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.content.DialogInterface;

class SslDialogCancelListener implements DialogInterface.OnCancelListener {
  final BrowserWebClient owner;

  SslDialogCancelListener(BrowserWebClient owner) {
    this.owner = owner;
  }

  @Override public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}
