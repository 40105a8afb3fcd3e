/*
 * Starts fullscreen playback for the current tab: it builds a FullscreenController over the view's
 * videoLayout, titled with the current page, stores it in fullscreenHelper and starts it. Without
 * a current tab it does nothing.
 */
package com.qihoo.haosou.minimal.view.searchview;

import com.qihoo.haosou.minimal.view.webview.FullscreenController;

class FullscreenRunnable implements Runnable {
    final SearchBrowserView view;

    FullscreenRunnable(SearchBrowserView view) {
        this.view = view;
    }

    public void run() {
        WebviewInstance instance = WebviewManager.getInstance().getCurrent();
        if (instance != null) {
            this.view.fullscreenHelper = new FullscreenController(this.view.videoLayout, instance.getTitle());
            this.view.fullscreenHelper.start();
        }

    }
}
