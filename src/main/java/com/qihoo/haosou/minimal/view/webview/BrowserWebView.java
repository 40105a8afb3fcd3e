package com.qihoo.haosou.minimal.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qihoo.haosou.minimal.R;

/**
 * A QihooWebview (its first, direct child) with the views laid over it: the error page with its
 * back button, a loading indicator and the download animation. The overlays are built on first
 * use. Page calls are passed on to the web view.
 */
public class BrowserWebView extends FrameLayout {
    private QihooWebview webview;
    private View errorView;
    private View loadingView;
    private View downloadView;
    private OnClickListener errorBackListener;

    public BrowserWebView(Context context) {
        super(context);
        initView(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        webview = new QihooWebview(context);
        addView(webview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!isInEditMode()) {
            // After addView, so the bridges that look for their BrowserWebView find this one.
            webview.addJsInterfaces();
        }
    }

    public QihooWebview getWebview() {
        return webview;
    }

    /**
     * The listener of the error page's back button; it also applies to an error page already
     * shown.
     */
    public void setErrorBackListener(OnClickListener listener) {
        errorBackListener = listener;
        if (errorView != null) {
            errorView.findViewById(R.id.error_page_back).setOnClickListener(listener);
        }
    }

    /**
     * The error page covers the web view while shown.
     */
    public void showErrorPage(boolean show) {
        if (show) {
            if (errorView == null) {
                errorView = LayoutInflater.from(getContext()).inflate(R.layout.browser_error_page, this, false);
                errorView.findViewById(R.id.error_page_back).setOnClickListener(errorBackListener);
                addView(errorView);
            }
            errorView.setVisibility(VISIBLE);
            webview.setVisibility(INVISIBLE);
        } else {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
            webview.setVisibility(VISIBLE);
        }
    }

    public void showLoadingView(boolean show) {
        if (show) {
            if (loadingView == null) {
                loadingView = new ProgressBar(getContext());
                addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            loadingView.setVisibility(VISIBLE);
        } else if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Shown while a download started from this page runs (DownloadStatusReceiver, the download
     * listener's confirm button).
     */
    public void showDownloadView(boolean show) {
        if (show) {
            if (downloadView == null) {
                downloadView = new DownloadAnimView(getContext());
                addView(downloadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            downloadView.setVisibility(VISIBLE);
        } else if (downloadView != null) {
            downloadView.setVisibility(GONE);
        }
    }

    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    public String getUrl() {
        return webview.getUrl();
    }

    public String getOriginalUrl() {
        return webview.getOriginalUrl();
    }

    public String getTitle() {
        return webview.getTitle();
    }

    public boolean canGoBack() {
        return webview.canGoBack();
    }

    public boolean canGoForward() {
        return webview.canGoForward();
    }

    public void goBack() {
        webview.goBack();
    }

    public void Refresh() {
        webview.reload();
    }

    public void stopLoading() {
        webview.stopLoading();
    }

    /**
     * Empties the page and its history so the view can show another page from scratch. The page
     * it replaces stays in the history until the blank page has loaded, when the web client
     * clears it.
     */
    public void clearContent() {
        webview.stopLoading();
        webview.loadUrl("about:blank");
        webview.clearHistory();
        showErrorPage(false);
        showLoadingView(false);
        showDownloadView(false);
    }

    public void setWebViewClient(WebViewClient client) {
        webview.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webview.setWebChromeClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        webview.setDownloadListener(listener);
    }

    /**
     * Releases the web view; the view is empty afterwards.
     */
    public void destory() {
        webview.release();
        removeAllViews();
    }

    /**
     * false pauses the page's plugins, media and timers of this view; true resumes them.
     */
    public void setPluginPlay(boolean play) {
        if (play) {
            webview.onResume();
        } else {
            webview.onPause();
        }
    }

    /**
     * Takes the current theme's main background and applies the page's night style when there
     * is one.
     */
    public void nightTheme() {
        TypedValue outValue = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.mainBg, outValue, true)) {
            setBackgroundColor(outValue.data);
        }
        webview.applyNightStyle();
    }
}
