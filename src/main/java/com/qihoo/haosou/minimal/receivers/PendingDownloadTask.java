/*
 * Defers opening a URL: it keeps the origin URL and context given by DownloadStatusManager and,
 * when run, hands them to the manager's openUrl, which skips an empty URL.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.Context;

class PendingDownloadTask implements Runnable {
    final DownloadStatusManager owner;
    final String url;
    final Context context;

    PendingDownloadTask(DownloadStatusManager owner, String url, Context context) {
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        owner.openUrl(url, context);
    }
}
