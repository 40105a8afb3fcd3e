/*
 * Spreads the browser's startup work over a Handler: initialization at once, fragment preloading
 * after 500 ms and the bus events after 2000 ms.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.os.Handler;

class BrowserStartupTask implements Runnable {
    final BrowserActivity browser;
    final Activity activity;

    BrowserStartupTask(BrowserActivity browser, Activity activity) {
        this.browser = browser;
        this.activity = activity;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one; all three runnables then run on that thread in delay order.
        Handler handler = new Handler();
        handler.post(new BrowserInitRunnable(this));
        handler.postDelayed(new BrowserFragmentRunnable(this), 500L);
        handler.postDelayed(new BrowserEventRunnable(this), 2000L);
    }
}
