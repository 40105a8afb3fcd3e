package com.qihoo.haosou.minimal.view.searchview;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.WebViewUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds detached WebviewInstances for reuse in first-in, first-out order. obtain removes the
 * oldest entry, stamps its visit time and clears it unless it is visible, returning null when the
 * pool is empty. The pool registers on QEventBus when built, so unregister must be called to drop
 * it. On each WebViewUrl event it clears the next entry to be obtained ahead of time, again
 * skipping a visible one, and destroyAll destroys every pooled entry and empties the pool.
 */
public class InstancePool {
    private List<WebviewInstance> instances = new ArrayList<>();

    public InstancePool() {
        QEventBus.getEventBus().register(this);
    }

    public void add(WebviewInstance instance) {
        instances.add(instance);
    }

    public WebviewInstance obtain() {
        WebviewInstance obtainInstance = null;
        if (instances.size() > 0) {
            obtainInstance = instances.remove(0);
            obtainInstance.setLastVisitTime(System.currentTimeMillis());
            if (!obtainInstance.isVisible()) {
                obtainInstance.clear();
            }
        }
        return obtainInstance;
    }

    public void destroyAll() {
        for (WebviewInstance instance : instances) {
            instance.destroy();
        }

        instances.clear();
    }

    public void unregister() {
        QEventBus.getEventBus().unregister(this);
    }

    public void onEventMainThread(WebViewUrl urlItem) {
        if (instances.size() != 0) {
            WebviewInstance backpoolinstance = instances.get(0);
            if (!backpoolinstance.isVisible()) {
                backpoolinstance.clear();
            }
        }
    }
}
