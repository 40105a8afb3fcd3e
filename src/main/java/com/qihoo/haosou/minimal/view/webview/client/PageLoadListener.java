/*
 * Callbacks that ErrorPageWebClient forwards: page start, only when online, and, when a page
 * finishes, its title followed by the finish itself.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface PageLoadListener
{

  public void onPageStarted(WebView view, String url, Bitmap favicon);

  public void onPageFinished(WebView view, String url);

  public void onReceivedTitle(WebView view, String title);
}
