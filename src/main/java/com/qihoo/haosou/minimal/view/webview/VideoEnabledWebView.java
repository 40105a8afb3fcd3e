package com.qihoo.haosou.minimal.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import webview.InjectableWebView;

/**
 * Web view whose HTML5 video can go fullscreen through a VideoChromeClient; it keeps the chrome
 * client it was given so page scripts and the back key can leave fullscreen.
 */
public class VideoEnabledWebView extends InjectableWebView {
    private VideoChromeClient videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A chrome client of another kind, or null, leaves no video client.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        videoChromeClient = client instanceof VideoChromeClient ? (VideoChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    public VideoChromeClient getVideoEnabledWebChromeClient() {
        return videoChromeClient;
    }

    /**
     * Called by BrowserWebClient each time a page has finished loading; subclasses do their
     * per-page work here.
     */
    public void onPageFinishedCleanup() {
    }
}
