package com.qihoo.haosou.minimal.view.webview;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.ViewVisibility;
import com.qihoo.haosou.minimal.data.WebViewProgress;
import com.qihoo.haosou.minimal.data.WebViewUrlEntry;
import com.qihoo.haosou.minimal.settings.AppSettings;

/**
 * Chrome client of a browser tab. It hands fullscreen video views to the browser view as
 * ViewVisibility events, and posts load progress (WebViewProgress) and page titles
 * (WebViewUrlEntry, which records the visit) on the default bus.
 */
public class VideoChromeClient extends WebChromeClient {
    /**
     * The tab's web view this client serves.
     */
    private final VideoEnabledWebView webView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public VideoChromeClient(VideoEnabledWebView webView) {
        this.webView = webView;
    }

    /**
     * A second fullscreen request while one is showing is refused at once.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        QEventBus.getEventBus().post(new ViewVisibility(view, true));
    }

    /**
     * Leaves fullscreen: the browser view takes the video view away, then the page is told.
     * Does nothing when no video is fullscreen.
     */
    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        View view = customView;
        CustomViewCallback callback = customViewCallback;
        customView = null;
        customViewCallback = null;
        QEventBus.getEventBus().post(new ViewVisibility(view, false));
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        QEventBus.getEventBus().post(new WebViewProgress(view, newProgress));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebViewUrlEntry entry = new WebViewUrlEntry(view, view.getUrl());
        entry.title = title;
        QEventBus.getEventBus().post(entry);
    }

    /**
     * Pages get the position only while location sharing is on in the settings; the answer is not
     * remembered, so the setting is read again on the next request.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, AppSettings.isShareLocation(), false);
    }
}
