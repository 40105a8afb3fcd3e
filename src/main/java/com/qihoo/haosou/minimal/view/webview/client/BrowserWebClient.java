/*
 * Drives a WebView's navigation and page lifecycle. shouldOverrideUrlLoading rewrites a URL and
 * may hand it to another app through an intent, swap it for a GoHomeEvent, or reopen it in a new
 * tab through WebviewManager; otherwise the WebView loads it itself. Page start, finish, error,
 * history and resource callbacks post WebViewTarget, WebViewUrl, WebViewHolder, WebPageState and
 * WebLoadRecord on QEventBus, and most of them time themselves with PerfTimer. HTTP auth and SSL
 * errors are answered through dialogs whose listener classes call back into this client, so the
 * user can move between the SSL warning and certificate dialogs until the SslErrorHandler is
 * proceeded or cancelled.
 */
package com.qihoo.haosou.minimal.view.webview.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.GoHomeEvent;
import com.qihoo.haosou.minimal.data.WebLoadRecord;
import com.qihoo.haosou.minimal.data.WebPageState;
import com.qihoo.haosou.minimal.data.WebViewHolder;
import com.qihoo.haosou.minimal.data.WebViewTarget;
import com.qihoo.haosou.minimal.data.WebViewUrl;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.SearchPerfTracker;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.minimal.view.dialog.InputCallback;
import com.qihoo.haosou.minimal.view.dialog.InputDialogBuilder;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchLaunchParams;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.minimal.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.PerfTimer;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 浏览器WebViewClient
 */
public class BrowserWebClient extends WebViewClient
{

  /**
   * Host part of SearchUrls.mapUrl: every map page starts with it.
   */
  private static final String MAP_HOST_URL = "http://m.map.haosou.com";

  /**
   * Called from onPageStarted for each non-blank page. It posts LocationRequestEvent(true, false)
   * for map pages and the home page. url must be non-null, since startsWith throws on null.
   */
  public void postMapEvent(String url) {
    if (url.startsWith(MAP_HOST_URL) || url.startsWith(SearchUrls.homeUrl)) {
      QEventBus.getEventBus().post(new LocationRequestEvent(true, false));
    }
  }

  /**
   * Adds the BROWSABLE category and clears any explicit component and, from API 15 where
   * setSelector exists, the selector. The parsed intent can then only reach activities whose
   * intent filters accept it, never a class named inside the URL.
   */
  private static void restrictToBrowsable(Intent intent) {
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setComponent(null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      intent.setSelector(null);
    }
  }

  private boolean launchExternalUrl(Context context, String url) {
    Intent intent;
    try {
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      restrictToBrowsable(intent);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    // With flags 0, resolveActivity returns null when no activity matches the intent.
    ResolveInfo rinfo = context.getPackageManager().resolveActivity(intent, 0);
    if (rinfo == null) {
      String pkg = intent.getPackage();
      if (pkg != null) {
        Intent intent2 =
          new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + pkg));
        intent2.addCategory(Intent.CATEGORY_BROWSABLE);
        boolean res = canHandleIntent(context, intent2);
        if (res) {
          try {
            context.startActivity(intent2);
            return true;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return false;
    }

    // This check comes after resolution, so a missing app still gets the market fallback above.
    if (UrlUtils.matchesUrl(url)) {
      return false;
    }

    boolean res = canHandleIntent(context, intent);
    if (!res) {
      return false;
    }
    context.startActivity(intent);
    return true;
  }

  /**
   * GET_RESOLVED_FILTER fills info.filter. A match counts only if its filter declares at least one
   * data authority or data path, so activities matching by action or scheme alone, or with no
   * filter, make this return false.
   */
  private boolean canHandleIntent(Context context, Intent intent) {
    List<ResolveInfo> list =
      context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
    if (list == null || list.size() == 0) {
      return false;
    }
    Iterator<ResolveInfo> iterator = list.iterator();
    while (iterator.hasNext()) {
      ResolveInfo info = iterator.next();
      IntentFilter filter = info.filter;
      if (filter == null) {
        continue;
      }
      if (filter.countDataAuthorities() == 0 && filter.countDataPaths() == 0) {
        continue;
      }
      return true;
    }
    return false;
  }

  private boolean tryStartIntent(Context context, String url) {
    if (url.startsWith("about:") || url.startsWith("http:") || url.startsWith("https://")
      || url.startsWith("file")) {
      return false;
    }

    // intent: and content: links are consumed without being loaded
    if (url.startsWith("intent:") || url.startsWith("content:")) {
      return true;
    }

    boolean success = true;
    Intent intent;
    try {
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      restrictToBrowsable(intent);
      try {
        Activity activity = QihooApplication.getInstance().getCurrentActivity();
        // A failure to start the intent is swallowed and success stays true, so the URL still
        // counts as handled.
        success = activity.startActivityIfNeeded(intent, -1);
      } catch (Exception e) {
      }
      return success;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Returns true when the URL is consumed, which makes shouldOverrideUrlLoading stop the WebView
   * from loading it. The steps run in order: rewrite the URL, require a current activity, try an
   * external launch, try a direct intent start, then check for the home URL.
   */
  protected boolean handleCustomUrl(WebView view, String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    url = rewriteUrl(url);

    // Without a current activity there is nothing to start intents from, so the URL is left to the
    // WebView.
    if (QihooApplication.getInstance() == null
      || QihooApplication.getInstance().getCurrentActivity() == null) {
      return false;
    }

    if (launchExternalUrl(QihooApplication.getInstance().getCurrentActivity(), url)) {
      return true;
    }

    if (tryStartIntent(QihooApplication.getInstance().getCurrentActivity(), url)) {
      return true;
    }

    // The home URL is swapped for a posted GoHomeEvent event instead of being loaded.
    if (SearchUrls.isHomeUrl(url)) {
      QEventBus.getEventBus().post(new GoHomeEvent());
      return true;
    }
    Logger.logInfo("url = " + url);
    return false;
  }

  protected String rewriteUrl(String url) {
    if (url.startsWith("intent://vapp.video.example/")) {
      String[] array = url.split("#");
      if (array.length == 2) {
        url = array[0] + "&startfrom=inside";
        url = url.replace("intent", "qhvideo");
      }
    }
    return url;
  }

  /**
   * Returning true means this client handled the URL; returning false lets the WebView load it.
   */
  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.logInfo(String.format("shouldOverrideUrlLoading - url=%s", url));
    if (SearchUrls.isQihooTestUrl(url)) {
      view.loadUrl(url.replace("qihoo_test://", ""));
      return true;
    }

    boolean ret = handleCustomUrl(view, url);
    if (ret) {
      return true;
    }

    // APK links are checked with their query stripped and left to the WebView, which passes them
    // to its download handling.
    if (ApkInstaller.isApkUrl(UrlUtils.stripQuery(url))) {
      return false;
    }

    // fromSearchType is detected from the new url and toSearchType from the page shown now. A jump
    // from a visible search type to one that isn't visible opens in a new tab via WebviewManager
    // rather than in this view.
    SearchType fromSearchType = SearchType.detect(url);
    SearchType toSearchType = SearchType.detect(view.getUrl());
    if (!fromSearchType.isVisible() && toSearchType.isVisible()) {
      SearchLaunchParams launchParams =
        new SearchLaunchParams(url, SearchType.detect(url), OpenMode.newTab, OpenTarget.current);
      WebviewManager.getInstance().loadUrl(view.getContext(), launchParams);
      return true;
    }

    return false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Blank pages skip the logging, the events and the timing.
    if (SearchUrls.isBlankUrl(url)) {
      return;
    }
    Log.logInfo(String.format("onPageStarted - url=%s", url));
    PerfTimer timer = PerfTimer.start();
    postMapEvent(url);
    // Posted before super.onPageStarted, on every non-blank start, right after any map location
    // request.
    QEventBus.getEventBus().post(new WebViewTarget(view, url));
    super.onPageStarted(view, url, favicon);
    timer.stop();
    timer.report();
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (SearchUrls.isBlankUrl(url)) {
      // The blank page of BrowserWebView.clearContent is in only now; what it replaced goes.
      view.clearHistory();
      return;
    }
    super.onPageFinished(view, url);
    // Recorded for every non-blank finished page, before the WebViewUrl event below.
    SearchPerfTracker.getInstance().recordStage3(url);
    Log.logInfo(String.format("onPageFinished - url=%s", url));
    PerfTimer timer = PerfTimer.start();

    QEventBus.getEventBus().post(new WebViewUrl(view, url));

    // A string that java.net.URL cannot parse is caught here, so the steps below still run.
    try {
      URL urlObj = new URL(url);
      String host = urlObj.getHost();
    } catch (MalformedURLException e) {
    }

    // On pages of this host, the injected script defines a function that appends a style element
    // with "selector{display:none!important;}" to the head, or to the root element when there is
    // no head. It then calls the function with div.ad-pic, hiding those elements.
    if (url.startsWith("http://m.3gv.ifeng.com")) {
      view.loadUrl("javascript:function Qihoo_mso_HideByRule(selector) {"
        + "var oStyle = document.createElement('style');"
        + "oStyle.type = 'text/css';"
        + "var cssText = selector + '{display:none!important;}'; "
        + "oStyle.appendChild(document.createTextNode(cssText));"
        + "(document.getElementsByTagName('head')[0] || document.documentElement)"
        + ".appendChild(oStyle);"
        + "}"
        + " Qihoo_mso_HideByRule('div.ad-pic');");
    }

    // Only views of this subclass get onPageFinishedCleanup; other WebViews skip it.
    if (view instanceof VideoEnabledWebView) {
      VideoEnabledWebView videoWebView = (VideoEnabledWebView) view;
      videoWebView.onPageFinishedCleanup();
    }
    timer.stop();
    timer.report();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // This checks the page being shown (view.getUrl()), not failingUrl.
    if (SearchUrls.isBlankUrl(view.getUrl())) {
      return;
    }
    Log.logInfo(String.format("onPageFinished - url=%s", view.getUrl()));
    PerfTimer timer = PerfTimer.start();
    try {
      WebBackForwardList list = view.copyBackForwardList();
      if (list.getSize() > 0) {
        String url = list.getItemAtIndex(list.getSize() - 1).getUrl();
        if (!url.equals("about:blank")) {
          String currentUrl = view.getUrl();
          String currentHost = new URL(currentUrl).getHost();
          String newHost = new URL(failingUrl).getHost();
          if (!TextUtils.isEmpty(currentHost) && !TextUtils.isEmpty(newHost) && !currentHost.equals(
            newHost)) {
            return;
          }
        }
      }
    } catch (Exception e) {
      Logger.logException(e);
    }

    Logger.logInfo("receive error  = " + errorCode);
    if (errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_HOST_LOOKUP
      || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
      || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO
      || errorCode == WebViewClient.ERROR_TIMEOUT
      || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
      || errorCode == WebViewClient.ERROR_BAD_URL) {
      // Only connection-level error codes post a WebViewHolder, matching the list in
      // ErrorPageWebClient.
      QEventBus.getEventBus().post(new WebViewHolder(view));
    }

    super.onReceivedError(view, errorCode, description, failingUrl);
    timer.stop();
    timer.report();
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
    String realm) {
    Log.logInfo(String.format("onPageFinished - host=%s", host));
    PerfTimer timer = PerfTimer.start();
    // The user is always prompted for credentials.
    {
      // AuthDialogCallback passes the first confirmed value as username and the second as
      // password, so the field order given to setValues must stay id first, then password.
      InputCallback callback = new AuthDialogCallback(this, handler);
      InputDialogBuilder builder = new InputDialogBuilder(view.getContext());
      builder.setTitle(R.string.host_author_permission);
      builder.setValues(view.getContext().getResources().getString(R.string.author_id),
        view.getContext().getResources().getString(R.string.author_password));
      builder.setCallback(callback);
      builder.show();
    }
    timer.stop();
    timer.report();
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
  {
    // Posted after super for every history update; reloads are included and flagged by isReload.
    super.doUpdateVisitedHistory(view, url, isReload);
    QEventBus.getEventBus().post(new WebPageState(view, url, isReload));
  }

  @Override public void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
    // This runs for each resource a page loads, so listeners get many WebLoadRecord events per
    // page.
    QEventBus.getEventBus().post(new WebLoadRecord(view, url));
  }

  /**
   * With Matcher.matches, only strings that start with tel: or mailto: match. '.' does not cross
   * line breaks, so a URL containing a newline fails.
   */
  protected Pattern schemePattern = Pattern.compile("(tel:.*)|(mailto:.*)");

  /**
   * The checks run in a fixed order and each later hit overwrites messageId, so only the last
   * error present is named. For example, untrusted plus expired shows ssl_expired. If none of the
   * four is set, the message is empty. Continue proceeds, Cancel cancels, and View certificate
   * opens showSslWarningDialog with the same handler.
   */
  @Override public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
    final SslError error) {
    Context context = view.getContext();
    int messageId = 0;

    if (error.hasError(SslError.SSL_UNTRUSTED)) {
      messageId = R.string.ssl_untrusted;
    }
    if (error.hasError(SslError.SSL_IDMISMATCH)) {
      messageId = R.string.ssl_mismatch;
    }
    if (error.hasError(SslError.SSL_EXPIRED)) {
      messageId = R.string.ssl_expired;
    }
    if (error.hasError(SslError.SSL_NOTYETVALID)) {
      messageId = R.string.ssl_not_yet_valid;
    }
    String message = "";
    if (messageId != 0) {
      message = context.getResources().getString(messageId);
    }

    AlertDialogBuilder builder = new AlertDialogBuilder(context);
    builder.setTitle(R.string.security_warning);
    builder.setMessage(message);
    SslProceedListener proceedListener = new SslProceedListener(this, handler);
    builder.setEnsureButton(R.string.ssl_continue, proceedListener);
    SslCancelListener cancelListener = new SslCancelListener(this, handler);
    builder.setCancelButton(R.string.cancel, cancelListener);
    CertificateViewListener viewListener = new CertificateViewListener(this, view, handler, error);
    builder.setNeutralButton(R.string.view_certificate, viewListener);
    builder.show();
  }

  @SuppressLint("NewApi")
  void showSslWarningDialog(WebView view, final SslErrorHandler handler, SslError error) {
    final Context context = view.getContext();
    View certificateView = buildCertificateView(context, error.getCertificate());
    if (null == certificateView) {
      return;
    }

    LayoutInflater factory = LayoutInflater.from(context);
    LinearLayout placeHolder = (LinearLayout) certificateView.findViewById(R.id.placeholder);
    if (error.hasError(SslError.SSL_UNTRUSTED)) {
      // Inflating with the placeholder as parent but attachToRoot false gives the row the
      // placeholder's layout params; addView then attaches it exactly once.
      LinearLayout error1 = (LinearLayout) factory.inflate(R.layout.ssl_warning, placeHolder, false);
      ((TextView) error1.findViewById(R.id.warning)).setText(R.string.ssl_untrusted);
      placeHolder.addView(error1);
    }
    if (error.hasError(SslError.SSL_IDMISMATCH)) {
      LinearLayout error1 = (LinearLayout) factory.inflate(R.layout.ssl_warning, placeHolder, false);
      ((TextView) error1.findViewById(R.id.warning)).setText(R.string.ssl_mismatch);
      placeHolder.addView(error1);
    }
    if (error.hasError(SslError.SSL_EXPIRED)) {
      LinearLayout error1 = (LinearLayout) factory.inflate(R.layout.ssl_warning, placeHolder, false);
      ((TextView) error1.findViewById(R.id.warning)).setText(R.string.ssl_expired);
      placeHolder.addView(error1);
    }
    if (error.hasError(SslError.SSL_NOTYETVALID)) {
      LinearLayout error1 = (LinearLayout) factory.inflate(R.layout.ssl_warning, placeHolder, false);
      ((TextView) error1.findViewById(R.id.warning)).setText(R.string.ssl_not_yet_valid);
      placeHolder.addView(error1);
    }

    // OK re-runs onReceivedSslError and brings back the warning dialog. Cancelling closes the
    // dialog and cancels the handler.
    final DialogInterface.OnCancelListener cancelDelegate = new SslDialogCancelListener(this);
    new AlertDialog.Builder(context).setTitle(R.string.ssl_certificate)
      .setIcon(R.drawable.ic_dialog_browser_certificate_partially_secure)
      .setView(certificateView)
      .setPositiveButton(R.string.ok, new CertificateDialogRetryListener(this, view, handler, error))
      .setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          cancelDelegate.onCancel(dialog);
          handler.cancel();
        }
      })
      .show();
  }

  @SuppressLint("NewApi")
  private View buildCertificateView(Context context, SslCertificate certificate) {
    SslCertificate.DName issuedTo;
    SslCertificate.DName issuedBy;
    String issuedOn;
    String expiresOn;
    View certificateView = null;
    if (null != certificate) {
      certificateView =
        LayoutInflater.from(context).inflate(R.layout.ssl_certificate, null);
      issuedTo = certificate.getIssuedTo();
      if (null != issuedTo) {
        ((TextView) certificateView.findViewById(R.id.to_common)).setText(
          issuedTo.getCName());
        ((TextView) certificateView.findViewById(R.id.to_org)).setText(issuedTo.getOName());
        ((TextView) certificateView.findViewById(R.id.to_org_unit)).setText(
          issuedTo.getUName());
      }
      issuedBy = certificate.getIssuedBy();
      if (null != issuedBy) {
        ((TextView) certificateView.findViewById(R.id.by_common)).setText(issuedBy.getCName());
        ((TextView) certificateView.findViewById(R.id.by_org)).setText(issuedBy.getOName());
        ((TextView) certificateView.findViewById(R.id.by_org_unit)).setText(issuedBy.getUName());
      }

      issuedOn = formatDate(context, certificate.getValidNotBeforeDate());
      ((TextView) certificateView.findViewById(R.id.issued_on)).setText(issuedOn);

      expiresOn = formatDate(context, certificate.getValidNotAfterDate());
      ((TextView) certificateView.findViewById(R.id.expires_on)).setText(expiresOn);
    }
    return certificateView;
  }

  /**
   * A null date gives "". Otherwise the date is formatted in the context's locale-dependent short
   * date format, and the final check keeps the result non-null.
   */
  private String formatDate(Context context, Date date) {
    String result = "";
    result = date == null ? "" : DateFormat.getDateFormat(context).format(date);
    return result != null ? result : "";
  }
}
