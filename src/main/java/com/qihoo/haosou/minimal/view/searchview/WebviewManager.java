/*
 * Keeps the ordered list of open browser tabs, the current tab and a pool of detached instances
 * for reuse, as a lazily built singleton. loadUrl picks an instance for the OpenMode in
 * createForMode and positions it through placeInstance's table of mode and target pairs. It then
 * makes that instance current, loads the keyword and posts a sticky WebviewHolder. Tabs leaving
 * the list are pooled, except in clearAll, which destroys them; createNewInstance also destroys
 * one pooled instance. List changes post InstanceListChangedEvent and current changes post
 * WebviewHolder on QEventBus, where the manager also receives reload, stop and query events.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.content.Context;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.data.ReloadEvent;
import com.qihoo.haosou.minimal.data.InstanceListChangedEvent;
import com.qihoo.haosou.minimal.data.StopLoadingEvent;
import com.qihoo.haosou.minimal.data.QueryHolder;
import com.qihoo.haosou.minimal.data.WebviewHolder;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.WebviewUtil;
import com.qihoo.haosou.minimal.view.webview.ChannelJsProxy;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;
import com.qihoo.haosou.minimal.view.webview.VideoChromeClient;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.ModeActionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebviewManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile WebviewManager instance;
    /**
     * Package-visible so the placement runnables can read it. It is null when no tab is selected,
     * for example after closeAll, clearAll or closing the last tab.
     */
    WebviewInstance currentInstance;
    /**
     * List order is tab order; closeAt, selectAt and the placement runnables all work with these
     * index positions.
     */
    List<WebviewInstance> instances = new ArrayList<>();
    private InstancePool pool = new InstancePool();

    private WebviewManager() {
        QEventBus.getEventBus().register(this);
    }

    public static WebviewManager getInstance() {
        if (instance == null) {
            synchronized (WebviewManager.class) {
                if (instance == null) {
                    // The constructor registers the manager on the bus.
                    instance = new WebviewManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        pool.unregister();
        QEventBus.getEventBus().unregister(instance);
        super.finalize();
    }

    /**
     * Destroys pooled and listed instances for good. Unlike closeAll, it posts no
     * InstanceListChangedEvent.
     */
    public void clearAll() {
        pool.destroyAll();
        currentInstance = null;
        for (WebviewInstance instance : instances) {
            if (instance != null)
                instance.destroy();
        }
        instances.clear();
    }

    /**
     * Reuses a pooled instance that still has a real webview, otherwise builds a new one. A reused
     * instance is cleared unless its URL is null or about:blank.
     */
    private WebviewInstance obtainInstance(Context context) {
        WebviewInstance newInstance = pool.obtain();
        if (newInstance == null || newInstance.getRealWebview() == null) {
            newInstance = new WebviewInstance(context);
        } else {
            if (newInstance != null && newInstance.getRealWebview().getUrl() != null && !newInstance.getRealWebview().getUrl().equals("about:blank")) newInstance.clear();
        }
        return newInstance;
    }

    private WebviewInstance currentOrNew(Context context) {
        if (currentInstance != null) {
            return currentInstance;
        } else {
            return obtainInstance(context);
        }
    }

    /**
     * With a current tab, the current one is detached into the pool uncleared and the new instance
     * takes its slot. Example: [A, B, C] with B current becomes [A, N, C] with N current. With no
     * current tab, the instance is returned unlisted for placeInstance to add.
     */
    private WebviewInstance replaceCurrent(Context context) {
        WebviewInstance newInstance;
        if (currentInstance == null) {
            newInstance = obtainInstance(context);
        } else {
            newInstance = obtainInstance(context);
            int index = currentIndex();
            if (index >= 0) {
                detachAt(index);
            } else {
                index = 0;
            }

            addInstance(newInstance, index);
            currentInstance = newInstance;
        }
        return newInstance;
    }

    /**
     * currTab yields the current instance itself when there is one, so its page is replaced in
     * place. Every result gets its error page hidden and type Others until loadUrl sets the real
     * type.
     */
    private WebviewInstance createForMode(Context context, OpenMode mode) {
        WebviewInstance newInstance = null;
        switch (mode) {
            case newTab:
                newInstance = obtainInstance(context);
                break;
            case currTab:
                newInstance = currentOrNew(context);
                break;
            case replace:
                newInstance = replaceCurrent(context);
                break;
            default:
                logErr();
                newInstance = obtainInstance(context);
                break;
        }

        newInstance.getBrowserWebView().showErrorPage(false);
        newInstance.setSearchType(SearchType.Others);
        return newInstance;
    }

    /**
     * Unlike loadUrl, this always builds a fresh instance. One pooled instance, if any, is taken
     * out and destroyed, so the pool shrinks by one. The new tab becomes current, but no
     * WebviewHolder is posted.
     */
    public WebviewInstance createNewInstance(Context context) {
        WebviewInstance pooledInstance = pool.obtain();
        if (pooledInstance != null) {
            pooledInstance.destroy();
        }

        WebviewInstance newInstance = new WebviewInstance(context);
        if (currentInstance == null) {
            newInstance.setBackTo(WebviewInstance.getHomeUuid());
            addInstance(newInstance, 0);
        } else {
            newInstance.setBackTo(currentInstance.getUuid());
            addInstance(newInstance, instances.indexOf(currentInstance) + 1);
        }

        currentInstance = newInstance;
        return currentInstance;
    }

    /**
     * Runs the first runnable whose mode and target both match by identity. Pairs outside the
     * table, such as newTab with keep, or a null target, log an assertion. The instance is then
     * put at the front with home as its back target, unless it is already listed.
     */
    private void placeInstance(WebviewInstance instance, OpenMode mode, OpenTarget target) {
        if (instance == null) {
            logErr();
            return;
        }

        boolean found = false;
        ModeActionEntry[] callbacks = new ModeActionEntry[]{
                new ModeActionEntry<>(OpenMode.currTab, OpenTarget.home, new OpenHomeRunnable(this, instance)),
                new ModeActionEntry<>(OpenMode.currTab, OpenTarget.keep, new InsertIfEmptyRunnable(this, instance)),
                new ModeActionEntry<>(OpenMode.newTab, OpenTarget.home, new AppendAtEndRunnable(this, instance)),
                new ModeActionEntry<>(OpenMode.newTab, OpenTarget.current, new InsertAfterCurrentRunnable(this, instance)),
                new ModeActionEntry<>(OpenMode.replace, OpenTarget.home, new ReplaceHomeRunnable(this, instance))
        };
        ModeActionEntry[] entries = callbacks;
        int count = callbacks.length;

        for (int i = 0; i < count; ++i) {
            ModeActionEntry integerRunnableModeActionEntry = entries[i];
            if (integerRunnableModeActionEntry.getFirst() == mode && integerRunnableModeActionEntry.getSecond() == target) {
                ((Runnable) integerRunnableModeActionEntry.getThird()).run();
                found = true;
                break;
            }
        }

        if (!found) {
            logErr();
            instance.setBackTo(WebviewInstance.getHomeUuid());
            if (!this.getInstances().contains(instance)) {
                this.addInstance(instance, 0);
            }
        }
    }

    public void loadUrl(Context context, SearchLaunchParams urlParams) {
        if (urlParams == null) {
            Logger.logWarningWithTag("WebviewManager -> loadUrl", "err: urlParams is null");
            return;
        }

        // A missing mode means a new tab.
        if (urlParams.openMode == null) {
            urlParams.openMode = OpenMode.newTab;
        }

        // Order matters. createForMode runs first because replace already changes the list and the
        // current tab. The current tab is reassigned only after placeInstance, since
        // InsertAfterCurrentRunnable reads the old current tab for its back target and insert
        // index.
        WebviewInstance newInstance = createForMode(context, urlParams.openMode);
        placeInstance(newInstance, urlParams.openMode, urlParams.target);
        currentInstance = newInstance;
        currentInstance.setSearchType(urlParams.type);
        ChannelJsProxy.setSearchType(SearchType.detect(urlParams.keyword));
        currentInstance.loadUrl(urlParams.keyword);
        // Sticky, so subscribers that register later still receive the current tab.
        QEventBus.getEventBus().postSticky(new WebviewHolder(currentInstance));
    }

    private void logErr() {
        Logger.assertCondition(false, QihooApplication.getInstance().getApplicationContext());
    }

    /**
     * Posts InstanceListChangedEvent after each insert. Example: inserting an 11th tab moves the
     * tab with the smallest lastVisitTime to the pool without clearing it. If findOldest finds
     * none older than now, the list keeps 11.
     */
    void addInstance(WebviewInstance instance, int index) {
        instances.add(index, instance);
        // keep at most 10 open instances; the least recently visited goes back to the pool
        if (instances.size() > 10) {
            WebviewInstance oldInstance = findOldest();
            if (oldInstance != null) {
                instances.remove(oldInstance);
                pool.add(oldInstance);
            }
        }

        QEventBus.getEventBus().post(new InstanceListChangedEvent());
    }

    private WebviewInstance detachAt(int index) {
        return removeAt(index, false);
    }

    /**
     * An index outside the list throws, as ArrayList.remove does. Removed instances are pooled,
     * not destroyed.
     */
    private WebviewInstance removeAt(int index, boolean clear) {
        WebviewInstance removedInstance = instances.remove(index);
        if (clear)
            removedInstance.clear();
        pool.add(removedInstance);
        QEventBus.getEventBus().post(new InstanceListChangedEvent());
        return removedInstance;
    }

    public int indexOf(WebviewInstance webviewInstance) {
        return instances.indexOf(webviewInstance);
    }

    public WebviewInstance getAt(int index) {
        return instances.get(index);
    }

    /**
     * s must be non-null because s.equals is called. Null entries are skipped, the first match
     * wins, and null means no match.
     */
    public WebviewInstance findByUuid(String s) {
        Iterator iterator = instances.iterator();

        WebviewInstance candidate;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            candidate = (WebviewInstance) iterator.next();
        } while (candidate == null || !s.equals(candidate.getUuid()));

        return candidate;
    }

    public List<WebviewInstance> getInstances() {
        return this.instances;
    }

    public WebviewInstance getCurrent() {
        return this.currentInstance;
    }

    /**
     * Only instances last visited before the call time qualify. An empty list, or timestamps that
     * are all current, give null.
     */
    private WebviewInstance findOldest() {
        WebviewInstance webviewInstance = null;
        long min = System.currentTimeMillis();

        for (WebviewInstance instance : this.instances) {
            if (instance.getLastVisitTime() < min) {
                min = instance.getLastVisitTime();
                webviewInstance = instance;
            }
        }

        return webviewInstance;
    }

    /**
     * Returns -1 when no tab is current or the current one is not in the list.
     */
    public int currentIndex() {
        return this.currentInstance == null ? -1 : this.indexOf(this.currentInstance);
    }

    public void selectAt(int index) {
        this.select(this.getAt(index));
    }

    public void select(WebviewInstance instance) {
        if (instance == null) {
            logErr();
            return;
        }

        this.currentInstance = instance;
        QEventBus.getEventBus().post(new WebviewHolder(this.currentInstance));
    }

    /**
     * Negative indexes are not checked here and fail inside ArrayList. Example: closing index 2 of
     * [A, B, C, D] while C is current makes B current, and closing index 0 makes the new first tab
     * current. Closing a tab that is not current leaves the current tab unchanged.
     */
    public void closeAt(int index) {
        if (index >= this.instances.size()) {
            logErr();
        } else {
            WebviewInstance oldInstance = this.removeAt(index, true);
            if (this.instances.size() == 0) {
                this.currentInstance = null;
                QEventBus.getEventBus().post(new InstanceListChangedEvent());
            } else {
                if (oldInstance == this.currentInstance) {
                    if (index == 0) {
                        this.currentInstance = this.getAt(0);
                    } else {
                        this.currentInstance = this.getAt(index - 1);
                    }

                    QEventBus.getEventBus().post(new WebviewHolder(this.currentInstance));
                }

                QEventBus.getEventBus().post(new InstanceListChangedEvent());
            }
        }
    }

    /**
     * Pages are cleared and pooled, not destroyed; no tab is current afterwards, since the old
     * current one now sits in the pool.
     */
    public void closeAll() {
        for (WebviewInstance instance : this.instances) {
            instance.clear();
            pool.add(instance);
        }

        this.instances.clear();
        this.currentInstance = null;
        QEventBus.getEventBus().post(new InstanceListChangedEvent());
    }

    /**
     * A ReloadEvent event reloads the current page.
     */
    public void onEventMainThread(ReloadEvent bannerItem) {
        if (this.currentInstance != null) {
            QihooWebview webView = this.currentInstance.getRealWebview();
            if (webView != null) {
                WebviewUtil.beforeReload(webView, webView.getUrl());
                this.currentInstance.reload();
            }
        }

    }

    /**
     * A StopLoadingEvent event (the search bar's stop button) stops loading the current page.
     */
    public void onEventMainThread(StopLoadingEvent noticeItem) {
        if (this.currentInstance != null && this.currentInstance.getBrowserWebView() != null) {
            this.currentInstance.getBrowserWebView().stopLoading();
        }
    }

    /**
     * Null holders are ignored. The current tab's stored query is searched again with the type
     * derived from the holder's source. Without a current tab, only the JS proxy's type changes.
     */
    public void onEventMainThread(QueryHolder queryHolder) {
        SearchType type;
        if (queryHolder != null) {
            type = SearchType.fromSource(queryHolder.source);
            ChannelJsProxy.setSearchType(type);
            if (this.currentInstance != null) {
                String url = SearchUrls.buildSearchUrl(this.currentInstance.getQuery(), type, "msearch_sapp_result_type");
                this.currentInstance.loadUrl(url);
            }
        }

    }

    /**
     * Back is consumed in this order: hide a fullscreen custom view, step back in page history,
     * then close the tab and return to its back target, whose value must be non-null. Example: [A,
     * B] with B current and backTo set to A's uuid clears B into the pool and makes A current. If
     * A is gone, the left neighbour at index - 1 is used. Returns false when the back target is
     * home.
     */
    public boolean handleBack() {
        if (currentInstance == null) {
            return false;
        }
        VideoChromeClient videoChromeClient = currentInstance.getVideoEnabledWebChromeClient();
        if (videoChromeClient != null && videoChromeClient.isCustomViewShowing()) {
            videoChromeClient.onHideCustomView();
            return true;
        } else if (currentInstance.canGoBack()) {
            currentInstance.goBack();
            return true;
        } else {
            if (!currentInstance.getBackTo().equals(WebviewInstance.getHomeUuid())) {
                WebviewInstance backToInstance = findByUuid(currentInstance.getBackTo());
                int index = instances.indexOf(currentInstance);
                // The first tab is never closed by Back, so false is returned for the caller to
                // handle.
                if (index > 0) {
                    if (backToInstance != null) {
                        removeAt(index, true);
                        currentInstance = backToInstance;
                    } else {
                        removeAt(index, true);
                        currentInstance = getAt(index - 1);
                    }

                    QEventBus.getEventBus().post(new WebviewHolder(currentInstance));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing without a current tab or a real webview.
     */
    public void goForward() {
        if (currentInstance != null && currentInstance.getRealWebview() != null)
            currentInstance.getRealWebview().goForward();
    }
}
