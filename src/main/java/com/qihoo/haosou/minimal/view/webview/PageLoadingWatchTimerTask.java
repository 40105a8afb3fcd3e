/*
 * Timer task that only sends message 0 to the watcher's handler, so each sweep runs on the
 * handler's thread, not the timer's.
 */
package com.qihoo.haosou.minimal.view.webview;

import java.util.TimerTask;

class PageLoadingWatchTimerTask extends TimerTask
{

    final PageLoadingWatcher watcher;

    PageLoadingWatchTimerTask(PageLoadingWatcher pageloadingwatcher)
    {
        super();
        watcher = pageloadingwatcher;
    }

    @Override
    public void run()
    {
        watcher.handler.sendEmptyMessage(0);
    }
}
