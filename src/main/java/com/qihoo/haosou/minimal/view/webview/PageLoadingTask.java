package com.qihoo.haosou.minimal.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Polls progress once a second for up to 90 s and reports a timeout if the page is still stuck at
 * 1 or below.
 */
public class PageLoadingTask extends Thread {
    // The progress is read and the listener told on the main thread, which owns the web view.
    private Handler handler = new PageLoadingTaskHandler(this, Looper.getMainLooper());
    int progress;
    WebView webView;
    PageLoadingTaskListener loadingListener;
    @Override
    public void run(){
        int loop = 0;
        while (loop<90) {
            // The progress read runs on the handler's thread, so this loop sees its result only
            // after that message is handled.
            handler.sendEmptyMessage(2);
            if (progress>1) {
                break;
            }
            ++loop;
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // After 10 or more polls with no progress, the timeout message is sent.
        if (loop>=10&&progress<=1){
            handler.sendEmptyMessage(1);
        }
    }
}
