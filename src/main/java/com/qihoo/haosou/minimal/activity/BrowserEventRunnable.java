/*
 * Posts a ready event and then a state event for the browser activity on the shared event bus.
 * BrowserStartupTask schedules it last, 2000 ms after it runs.
 */
package com.qihoo.haosou.minimal.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;

class BrowserEventRunnable implements Runnable {
    final BrowserStartupTask task;

    BrowserEventRunnable(BrowserStartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        QEventBus.getEventBus().post(new BrowserReadyEvent(task.browser));
        QEventBus.getEventBus().post(new BrowserStateEvent(task.browser));
    }
}
