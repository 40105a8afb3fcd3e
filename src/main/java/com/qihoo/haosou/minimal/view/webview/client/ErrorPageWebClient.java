/*
 * Extends the browser client for one BrowserWebView, turning that view's error page on or off and
 * forwarding page start, title and finish to an optional PageLoadListener. When the network
 * monitor reports offline at page start, the error page is shown, and both the base start handling
 * and the listener call are skipped. When online, the error page is hidden first. Connection-level
 * error codes show the error page before the base class handles the error and posts its own event.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;

public class ErrorPageWebClient extends BrowserWebClient
{

  /**
   * showErrorPage is always called on this constructor-given view, not on the view argument the
   * callbacks receive.
   */
  private BrowserWebView webView;

  /**
   * Null until setListener is called; every use checks for null.
   */
  private PageLoadListener listener;

  public ErrorPageWebClient(BrowserWebView browserWebView)
  {
    webView = browserWebView;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    //只控制断网后的界面显示
    if (NetworkStateMonitor.getInstance().isOffline()) {
      webView.showErrorPage(true);
    } else {
      webView.showErrorPage(false);
      // The base handling and listener run only while online, so an offline start never reaches
      // the listener.
      super.onPageStarted(view, url, favicon);
      //通知监听者，页面已经开始加载
      if (listener != null) {
        listener.onPageStarted(view, url, favicon);
      }
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    if (errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_HOST_LOOKUP
      || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
      || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO
      || errorCode == WebViewClient.ERROR_TIMEOUT
      || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
    || errorCode == WebViewClient.ERROR_BAD_URL) {
      webView.showErrorPage(true);
    }
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    // The title is read after super.onPageFinished and sent before the finish call, so a listener
    // sees the title first.
    if (listener != null) {
      //通知监听者页面标题
      listener.onReceivedTitle(view, view.getTitle());

      //通知监听者页面加载完毕
      listener.onPageFinished(view, url);
    }
  }

  /**
   * Replaces any earlier listener; passing null stops the notifications.
   */
  public void setListener(PageLoadListener listener)
  {
    this.listener = listener;
  }
}
