/*
 * Handler that sweeps the watcher's list of page watches on message 0, asking each to check its
 * load and removing the ones reported done.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

class PageLoadingWatchHandler
    extends Handler
{

    final PageLoadingWatcher watcher;

    PageLoadingWatchHandler(PageLoadingWatcher pageloadingwatcher)
    {
        // super() binds to the looper of the thread that constructs this handler, so each sweep
        // runs on that thread.
        super();
        watcher = pageloadingwatcher;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
            {
                // drop every watched page that has finished, timed out or failed
                Iterator iterator = watcher.watchInfos.iterator();
                while (iterator.hasNext())
                {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the sweep.
                    if (((PageLoadingWatchInfo)iterator.next()).checkLoadTimeout())
                        iterator.remove();
                }
                break;
            }
            default:
                break;
        }
    }
}
