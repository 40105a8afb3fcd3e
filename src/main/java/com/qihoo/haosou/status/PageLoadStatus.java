package com.qihoo.haosou.status;

import android.content.Context;

/**
 * Whether a page is loading while the flow-saving proxy runs; BrowserActivity sets it from the
 * page progress (0 starts, -1 and 1 end a load).
 */
public class PageLoadStatus {
    private static PageLoadStatus instance = null;
    private final boolean enabled = true;
    private volatile boolean loading = false;

    private PageLoadStatus() {
    }

    /**
     * One instance for the process; the context is not kept.
     */
    public static synchronized PageLoadStatus getInstance(Context context) {
        if (instance == null) {
            instance = new PageLoadStatus();
        }
        return instance;
    }

    /**
     * Always true: nothing in the app switches the tracking off.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
