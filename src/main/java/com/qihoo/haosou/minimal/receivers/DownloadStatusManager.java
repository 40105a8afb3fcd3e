/*
 * Ties a download started from a BrowserWebView to a follow-up URL that is opened later.
 * startDownload records the download URL and web view, starts the download through DownloadUtils,
 * and queues a PendingDownloadTask for the origin URL. The next ActivityTickEvent on the
 * BrowserActivity or WebViewActivity bus runs that task once. DownloadStatusReceiver reads the
 * same url and webView fields to show or hide the web view's download indicator. register2 must
 * run before broadcasts or tick events are seen, and unregister2 undoes it.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.ActivityTickEvent;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.activity.WebViewActivity;
import com.qihoo.haosou.minimal.download.DownloadUtils;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;

public class DownloadStatusManager {
    private static DownloadStatusManager instance = null;

    private DownloadStatusManager() {

    }

    public static DownloadStatusManager getInstance() {
        // Created on the first getInstance call and reused afterwards.
        if (instance == null) {
            instance = new DownloadStatusManager();
        }
        return instance;
    }

    private Runnable pendingTask = null;
    /**
     * Holds a back-reference to this manager so it can read url and webView when a broadcast
     * arrives.
     */
    private BroadcastReceiver receiver = new DownloadStatusReceiver(this);
    /**
     * Only broadcasts whose bean URL equals this value are acted on; each startDownload replaces
     * it, so only the latest download is tracked.
     */
    String url;
    BrowserWebView webView;

    /**
     * @param url       下载地址
     * @param originUrl 事件到来时要打开的地址
     */
    public void startDownload(BrowserWebView currentWebView, String url, String originUrl) {
        if (currentWebView != null) {
            Context context = currentWebView.getContext();
            this.url = url;
            this.webView = currentWebView;
            if (!DownloadUtils.download(context, url, "", "", "", 0L, "")) {
                Toast.makeText(context, context.getString(R.string.novel_download_error), Toast.LENGTH_LONG).show();
            }
            // Queued even when the download call returned false, and it replaces any earlier
            // pending task, so only the most recent origin URL is opened.
            pendingTask = new PendingDownloadTask(this, originUrl, context);
        }
    }

    final void openUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            new UrlJumper().openUrl(context, url);
        }
    }

    public void onEventMainThread(ActivityTickEvent event) {
        // Running and then clearing means one tick opens the URL at most once; ticks with nothing
        // pending do nothing.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    public void register2(Context context) {
        IntentFilter filter = new IntentFilter("brocast_download");
        // A global receiver registration; unregister2 must be called with a context that can
        // unregister it.
        // From API 34 a receiver of the app's own broadcasts must be registered as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Registering on both activity-named buses lets a tick from either activity trigger the
        // pending task.
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).register(this);

    }

    public void unregister2(Context context) {
        webView = null;
        context.unregisterReceiver(receiver);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).unregister(this);
    }
}
