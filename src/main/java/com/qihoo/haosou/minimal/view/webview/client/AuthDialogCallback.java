/*
 * Takes the two strings from the credential dialog that BrowserWebClient opens for an HTTP
 * authentication request and answers the request with them: they are sent as username and password
 * only when both are non-blank.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.text.TextUtils;
import android.webkit.HttpAuthHandler;

import com.qihoo.haosou.minimal.view.dialog.InputCallback;

class AuthDialogCallback implements InputCallback {
  final BrowserWebClient owner;
  final HttpAuthHandler authHandler;
  AuthDialogCallback(BrowserWebClient owner, HttpAuthHandler authHandler) {
    this.owner = owner;
    this.authHandler = authHandler;
  }

  @Override public void onInputConfirmed(String... args) {
    // Expects exactly two values. If either is empty or blank, the request is cancelled.
    if (args.length != 2) {
      return;
    }

    // trim() is used only for this check, and proceed gets the untrimmed strings, so " alice" is
    // sent with its leading space.
    if (!TextUtils.isEmpty(args[0].trim()) && !TextUtils.isEmpty(args[1].trim())) {
      authHandler.proceed(args[0], args[1]);
      authHandler.useHttpAuthUsernamePassword();
    } else {
      authHandler.cancel();
    }
  }
}
