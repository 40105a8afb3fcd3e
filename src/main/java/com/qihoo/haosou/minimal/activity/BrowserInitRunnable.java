/*
 * First startup step, which BrowserStartupTask posts immediately. It starts application
 * initialization if it has not run yet, looks up the sliding drawer once and registers it on the
 * event bus, and asks the application handler to schedule its periodic work.
 */
package com.qihoo.haosou.minimal.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;

class BrowserInitRunnable implements Runnable {
    final BrowserStartupTask task;

    BrowserInitRunnable(BrowserStartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(!QihooApplication.getInstance().isInitialized()) {
            QihooApplication.getInstance().startInit();
        }

        // The null check stops the drawer from being looked up and registered on the bus a second
        // time when this runs again.
        if (task.browser.slidingDrawer == null) {
            task.browser.slidingDrawer = task.browser.findSlidingDrawer();
            QEventBus.getEventBus().register(task.browser.slidingDrawer);
        }

        // The install/open report and the usage counts are scheduled on every run.
        QihooApplication.getInstance().getHandler().scheduleUpdate();
        QihooApplication.getInstance().getHandler().scheduleUrlCount();
    }
}
