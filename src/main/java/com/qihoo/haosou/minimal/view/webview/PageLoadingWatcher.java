package com.qihoo.haosou.minimal.view.webview;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The page loads being watched for timeouts. A timer task (PageLoadingWatchTimerTask) asks for a check,
 * which the handler (PageLoadingWatchHandler) runs on the thread that built the watcher; finished
 * pages leave the list there.
 */
public class PageLoadingWatcher {
    final List<PageLoadingWatchInfo> watchInfos = new ArrayList<PageLoadingWatchInfo>();
    final Handler handler = new PageLoadingWatchHandler(this);
}
