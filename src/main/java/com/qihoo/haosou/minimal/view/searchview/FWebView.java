/*
 * Subclasses _webview so that both constructors apply one fixed set of WebSettings and view
 * options before the view is used. The view also forwards every scroll change to an optional
 * BoundsChangeListener. The listener can be set directly through the public field or through
 * setOnScrollChangedListener.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import webview._webview;

import com.qihoo.haosou.msearchpublic.util.DeviceUtils;

public class FWebView extends _webview{
    public BoundsChangeListener scrollListener;

    public FWebView(final Context context, final AttributeSet attrs,
                    final int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
    }

    public FWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        // Settings run from both constructors, so every instance gets the same configuration
        // before any page loads.
        final WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        // With LOAD_CACHE_ELSE_NETWORK, cached resources are used even when expired, and the
        // network is used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setNeedInitialFocus(false);

        settings.setLoadWithOverviewMode(true);
        // Appends a marker and the device id to the default agent, e.g. "<default agent> mso_app
        // (<device id>)", so requests from this view can be told apart.
        settings.setUserAgentString(settings.getUserAgentString() + " mso_app (" + DeviceUtils.getDeviceId() + ")");
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setMapTrackballToArrowKeys(false);
        removeJavascriptBridge("searchBoxJavaBridge_");
        completeSetup();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl,
                                   final int oldt) {
        // The listener is called before super, with the new and old scroll origins; when it is
        // null, only the normal scroll handling runs.
        if (scrollListener != null)
            scrollListener.onBoundsChanged(l, t, oldl, oldt);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(final BoundsChangeListener listener) {
        scrollListener = listener;
    }
}
