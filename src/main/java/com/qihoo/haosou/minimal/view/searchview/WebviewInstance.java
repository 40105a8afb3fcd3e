/*
 * Hosts one browser web view filling a vertical layout, and tracks its URL, search type,
 * visibility and a random per-instance UUID used as the snapshot cache key. Event bus handlers
 * match events to this tab by comparing the event's web view with its own. Load events update the
 * search type, feed query recording through PostLoadRunnable and UrlEvent, and drive a timed
 * thumbnail snapshot through RefreshHandler, which reads startTime, lastEventTime, eventCount and
 * checkScheduled. The default bus is subscribed from construction until destroy(), while the
 * activity and fragment buses, which carry pause, resume and hidden events, are subscribed only
 * while attached to a window.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.events.ImageBlockModeEvent;
import com.qihoo.haosou.core.QueryRecorder;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.WebLoadRecord;
import com.qihoo.haosou.minimal.data.WebPageState;
import com.qihoo.haosou.minimal.data.WebViewSnapshot;
import com.qihoo.haosou.minimal.data.WebViewTarget;
import com.qihoo.haosou.minimal.data.WebViewUrl;
import com.qihoo.haosou.minimal.data.WebViewUrlEntry;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.fragment.ResumeEvent;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.HiddenChangedEvent;
import com.qihoo.haosou.minimal.fragment.PauseEvent;
import com.qihoo.haosou.minimal.receivers.ImageBlockManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.ImageCache;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;
import com.qihoo.haosou.minimal.view.webview.VideoChromeClient;
import com.qihoo.haosou.minimal.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.minimal.view.webview.WebViewDownloadListener;
import com.qihoo.haosou.minimal.view.webview.client.BrowserWebClient;
import com.qihoo.haosou.minimal.view.webview.client.ErrorPageWebClient;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.MethodTracer;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class WebviewInstance extends LinearLayout {
    private BrowserWebClient webViewClient;
    private BrowserWebView webview;
    private VideoChromeClient chromeClient;
    /**
     * True only until a URL is loaded; loadUrl and destroy set it false and clear() sets it true
     * again.
     */
    private boolean visible = true;
    /**
     * Random per instance and never changed, so the snapshot stored under it in ImageCache stays
     * tied to this tab.
     */
    private String uuid;
    private long lastVisitTime;
    private SearchType searchType;
    private String backTo;
    /**
     * Chooses how reload() works: set by a WebPageState event so the current page is refreshed,
     * cleared by loadUrl or a WebViewSnapshot event so the stored url is loaded again.
     */
    private boolean refreshOnResume = false;

    public WebviewInstance(Context context) {
        super(context);
        initView(context);
    }

    public WebviewInstance(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebviewInstance(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The background comes from the theme's mainBg attribute only when it resolves; otherwise the
     * layout keeps its default. The theme change handler repeats this check.
     */
    private void initView(Context context) {
        MethodTracer.trace();
        QEventBus.getEventBus().register(this);
        TypedValue outValue = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.mainBg, outValue, true)) {
            setBackgroundColor(outValue.data);
        }
        this.setOrientation(LinearLayout.VERTICAL);
        createWebView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(webview, lp);
        visible = true;
        uuid = UUID.randomUUID().toString();
        this.lastVisitTime = System.currentTimeMillis();
    }

    public BrowserWebView getBrowserWebView() {
        return webview;
    }

    public VideoChromeClient getVideoEnabledWebChromeClient() {
        return chromeClient;
    }

    public BrowserWebClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Returns null once destroy() has set webview to null.
     */
    public QihooWebview getRealWebview() {
        return webview == null ? null : webview.getWebview();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plugin playback resumes on attach and is paused again on detach, so media only plays
        // while the view is in a window.
        resumeMedia();
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops loading and runs the detach-only media handling before leaving the activity and
        // fragment buses.
        pauseMedia(true, true);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).unregister(this);
        super.onDetachedFromWindow();
    }

    private void createWebView(Context context) {
        webview = new BrowserWebView(context);
        webview.setErrorBackListener(new ErrorBackListener(this));
        VideoEnabledWebView realWebview = webview.getWebview();
        realWebview.setDownloadListener(new WebViewDownloadListener(webview));
        // No-image mode (the menu's switch) holds back the page's network images.
        realWebview.getSettings().setBlockNetworkImage(ImageBlockManager.getInstance().isImageBlock());
        // The error page client shows the tab's error page on connection failures.
        webViewClient = new ErrorPageWebClient(webview);
        realWebview.setWebViewClient(webViewClient);
        chromeClient = new VideoChromeClient(realWebview);
        realWebview.setWebChromeClient(chromeClient);
    }

    /**
     * Last URL requested or reported by a page event; getUrl falls back to it and reload uses it.
     */
    private String url;

    public void loadUrl(String url) {
        visible = false;
        this.url = url;
        // A fresh load makes a later reload() load this URL again rather than refresh.
        refreshOnResume = false;
        updateSearchType(url);
        webview.loadUrl(url);
    }

    /**
     * Returns true and leaves searchType as is when the URL is on a search host or, with its query
     * stripped, points to an APK. Otherwise it adopts the detected type only if that type is
     * visible, and returns false. A null type first becomes Others.
     */
    boolean updateSearchType(String url) {
        boolean processed = true;
        if (searchType == null) {
            searchType = SearchType.Others;
        }
        if (SearchUrls.isSearchHost(url) || ApkInstaller.isApkUrl(UrlUtils.stripQuery(url))) {
            //如果是主域名，那么识别为主站。这样的话让主站识别为搜索
        }else{
            SearchType type = SearchType.detect(url);
            if (type.isVisible()) {
                searchType = type;
            }
            processed = false;
        }
        return processed;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public String getQuery() {
        String url = getUrl();
        return SearchType.extractQuery(url);
    }

    /**
     * Prefers the web view's live URL, but uses the stored url when there is no web view or the
     * live one is null or "about:blank".
     */
    public String getUrl() {
        String webviewUrl = null;
        if (webview != null) {
            webviewUrl = webview.getUrl();
            if (webviewUrl == null || "about:blank".equals(webviewUrl)) {
                webviewUrl = this.url;
            }
        } else {
            webviewUrl = this.url;
        }
        return webviewUrl;
    }

    public boolean canGoForward() {
        return webview != null && webview.canGoForward();
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return webview.getTitle();
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The same fixed value on every call, unlike the random per-instance uuid.
     */
    public static String getHomeUuid() {
        return "51C850C0-0AC0-4155-8235-805D645F6873";
    }

    public String getBackTo() {
        return backTo;
    }

    public void setBackTo(String backTo) {
        this.backTo = backTo;
    }


    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    /**
     * With refreshOnResume set it refreshes the current page; otherwise it goes through loadUrl,
     * which also resets visibility and search type. After clear() the stored url is the empty
     * string.
     */
    public void reload() {
        if (webview != null) {
            if(refreshOnResume){
                webview.Refresh();
            }else{
                loadUrl(url);
            }
        }
    }

    public boolean canGoBack() {
        return webview != null && webview.canGoBack();
    }

    /**
     * Returns false when there is no history to go back to, so the caller can handle back itself.
     */
    public boolean goBack() {
        boolean processed = false;
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            processed = true;
        }
        return processed;
    }

    /**
     * Keeps the uuid and the web view, so the tab can be reused under the same snapshot key; it
     * needs the web view, so it comes before destroy().
     */
    public void clear() {
        MethodTracer.trace();
        visible = true;
        url = "";
        backTo = null;
        searchType = SearchType.Others;
        webview.clearContent();
    }

    /**
     * Clients and listeners are detached before the web view is destroyed, and webview is then
     * nulled, so getRealWebview returns null afterwards.
     */
    public void destroy() {
        MethodTracer.trace();
        Logger.logInfoWithTag("FunctioTracer", webview != null ? webview.getUrl() : "");
        QEventBus.getEventBus().unregister(this);
        visible = false;
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.setWebChromeClient(null);
            webview.setDownloadListener(null);
            Logger.logInfoWithTag("FunctioTracer", "set client null");
            webview.setOnCreateContextMenuListener(null);
            webview.destory();
        }
        removeAllViews();
        webview = null;

    }

    private boolean snapshotSaved;

    /**
     * An override request makes a new snapshot without marking it saved, so the automatic one
     * after loading still happens. A normal request makes one only once per page, until resetTimer
     * clears the flag.
     */
    public void saveSnapshot(final boolean override) {
        if ((!snapshotSaved || override) && webview != null && webview.getWebview() != null) {
            ImageCache.getInstance().loadBitmap(getUuid(), new SnapshotProvider(this));
            if (!override) {
                snapshotSaved = true;
            }
        }
    }

    public boolean isSnapshotSaved() {
        return snapshotSaved;
    }


    /**
     * Snapshot timing for the current page: load start, time of the last load record, number of
     * records, and whether an AUTO_REFRESH check is pending.
     */
    long startTime;
    long lastEventTime;
    int eventCount;
    boolean checkScheduled;


    /**
     * Called when this tab's web view starts a new load. Removing pending checks stops a check
     * left over from the previous page from saving the new one too early.
     */
    private void resetTimer() {
        snapshotSaved = false;
        eventCount = 0;
        checkScheduled = false;
        lastEventTime = 0l;
        startTime = System.currentTimeMillis();
        refreshHandler.removeMessages(RefreshHandler.AUTO_REFRESH);
    }

    /**
     * Keeps at most one pending check and none once the snapshot is saved. For example, a URL
     * event and three load records within 2 s post only one message.
     */
    private void scheduleCheck() {
        if(!checkScheduled){
            if(!snapshotSaved){
                checkScheduled = true;
                Message msg = new Message();
                msg.what = RefreshHandler.AUTO_REFRESH;
                refreshHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this exists before initView runs.
     */
    RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * Plugin playback always stops. Only with autoRefresh, as on detach, may loading stop, music
     * on the home and music pages be paused by script, and pages on two fixed hosts be reloaded
     * 500 ms later.
     */
    private void pauseMedia(boolean stop, boolean autoRefresh) {
        if (webview != null) {
            webview.setPluginPlay(false);
        }
        if(autoRefresh){
            if (webview != null && webview.getWebview() != null) {
                if (stop) {
                    webview.stopLoading();
                }
                VideoEnabledWebView webView = webview.getWebview();
                String pageUrl = webView.getUrl();
                if (!TextUtils.isEmpty(pageUrl)) {
                    if (pageUrl.startsWith(SearchUrls.homeUrl) || pageUrl.startsWith(SearchUrls.musicUrl)) {
                        // The try/catch keeps pages that lack that script object from raising an
                        // error.
                        webView.loadUrl("javascript:try{soundManager.pauseAll()}catch(e){}");
                    }else if(pageUrl.startsWith("http://51h5.com") || pageUrl.startsWith("http://g.wanh5.com")){
                        webview.postDelayed(new RefreshRunnable(this), 500);
                    }
                }

            }
        }


    }


    public void resumeMedia() {
        if (webview != null) {
            webview.setPluginPlay(true);
        }
    }

    public void onEventMainThread(PauseEvent event) {
        pauseMedia(false, false);
    }

    public void onEventMainThread(ResumeEvent event) {
        resumeMedia();
    }

    public void onEventMainThread(HiddenChangedEvent event) {
        if (event != null) {
            if (event.hidden) {
                // Hiding also stops loading, unlike a plain pause.
                pauseMedia(true, false);
            } else {
                resumeMedia();
            }
        }
    }

    public void onEventMainThread(WebViewTarget e) {
        if (e != null && e.webview == getRealWebview()) {
            resetTimer();
        }
    }

    public void onEventMainThread(WebViewUrlEntry event) {
        // Skipped in privacy mode, so neither title, URL nor query is posted. The URL is read now
        // and handed on after a 50 ms delay.
        if (event != null && event.webview != null && event.webview == webview.getWebview()) {
            if (!AppSettings.isPrivacyMode()) {
                String url = event.webview.getUrl();
                String title = event.title;
                new Handler().postDelayed(new PostLoadRunnable(this, title, url, event), 50);
            }
        }
    }

    public void onEventMainThread(WebViewUrl event) {
        if (event != null && event.webview != null && event.webview == webview.getWebview()) {
            String loadedUrl = event.webview.getUrl();
            try {
                // Compares the host of the page now shown with the host of the event's URL, and
                // updates the search type only when both are non-empty and equal. A malformed URL
                // skips the update, but the snapshot check is still scheduled.
                URL newUrl = new URL(loadedUrl);
                URL oldUrl = new URL(event.url);
                String newHost = newUrl.getHost();
                String oldHost = oldUrl.getHost();
                if (!TextUtils.isEmpty(newHost) && !TextUtils.isEmpty(oldHost) && newHost.equals(oldHost)) {
                    updateSearchType(event.url);
                }
            } catch (MalformedURLException e) {
            }
            scheduleCheck();
        }
    }

    /**
     * Handled on the posting thread; records the page URL and makes reload() refresh in place.
     */
    public void onEvent(WebPageState event) {
        if (event != null && event.webview != null && event.webview == getRealWebview()) {
            url = event.url;
            refreshOnResume = true;
        }
    }

    public void onEvent(WebViewSnapshot event) {
        if (event != null && event.webview != null && event.webview == getRealWebview()) {
            url = event.url;
            refreshOnResume = false;
        }
    }

    public void onEventMainThread(WebLoadRecord event) {
        // Each record counts toward RefreshHandler's limits; for example, the eleventh record
        // makes eventCount exceed 10, so the next check saves the snapshot.
        if (event != null && event.webview == getRealWebview()) {
            lastEventTime = System.currentTimeMillis();
            eventCount++;
            scheduleCheck();
        }
    }

    public void onEventMainThread(ImageBlockModeEvent event) {
        if (event != null && getRealWebview() != null) {
            getRealWebview().getSettings().setBlockNetworkImage(event.imageBlock);
        }
    }

    public void onEventMainThread(ThemeChangeEvent event) {
        if (event != null) {
            TypedValue outValue = new TypedValue();
            if (getContext().getTheme().resolveAttribute(R.attr.mainBg, outValue, true)) {
                setBackgroundColor(outValue.data);
            }

            if (webview != null) {
                webview.nightTheme();
            }
        }
    }

    /**
     * Runs off the main thread and records the query extracted from the URL with the detected
     * search type.
     */
    public void onEventAsync(UrlEvent event) {
        if (event != null && !TextUtils.isEmpty(event.url)) {
            SearchType searchType = SearchType.detect(event.url);
            if (searchType != null) {
                String query = searchType.extractQueryValue(event.url);
                QueryRecorder.record(QihooApplication.getInstance(), query);

            }
        }
    }


}
