/*
 * Handler bound to a given looper that carries out PageLoadingTask's requests on that looper's
 * thread, where the web view is read; the message's what code picks the action.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PageLoadingTaskHandler extends Handler
{

    final PageLoadingTask task;

    PageLoadingTaskHandler(PageLoadingTask pageloadingtask, Looper looper)
    {
        super(looper);
        task = pageloadingtask;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Codes: 0 reports a network error and 1 a timeout to the listener when one is set; 2
        // copies the web view's progress into the task, which PageLoadingTask sends about once a
        // second while polling.
        switch (message.what)
        {
            case 0:
                if (task.loadingListener != null)
                {
                    task.loadingListener.onNetWorkError(task.webView);
                }
                break;
            case 1:
                if (task.loadingListener != null)
                {
                    task.loadingListener.OnTimeOut(task.webView);
                }
                break;
            case 2:
                if (task.webView != null)
                {
                    task.progress = task.webView.getProgress();
                }
                break;
            default:
                break;
        }
    }
}
