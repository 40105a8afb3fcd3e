package com.qihoo.haosou.minimal.view.webview;

/**
 * Runs a check of the watched page loads when PageLoadingCheckRunnable is posted.
 */
public class PageLoadingMgr {
    private final PageLoadingWatcher watcher;

    public PageLoadingMgr(PageLoadingWatcher watcher) {
        this.watcher = watcher;
    }

    void checkPageLoading() {
        watcher.handler.sendEmptyMessage(0);
    }
}
