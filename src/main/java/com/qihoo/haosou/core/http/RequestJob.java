/*
 * Runs one asynchronous GET of HttpRequest in two passes of the same run method: the first, on the
 * worker thread, fetches and stores the body or the failure, then posts this object to the main
 * looper; the second, on the main thread, hands the stored result to the callback.
 */
package com.qihoo.haosou.core.http;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.haosou.core.callback.RequestCallback;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * One asynchronous request of HttpRequest: fetched on a worker thread, then run again on the
 * main thread to hand the result to the callback.
 */
class RequestJob implements Runnable {
    final HttpRequest request;
    final String url;
    final RequestCallback callback;
    private boolean done = false;
    private String body;
    private Throwable error;
    private int errorCode;

    RequestJob(HttpRequest request, String url, RequestCallback callback) {
        this.request = request;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!done) {
            try {
                body = request.fetch(url);
            } catch (HttpStatusException e) {
                error = e;
                // errorCode keeps its default 0 for any failure other than a non-2xx status.
                errorCode = e.status;
            } catch (Exception e) {
                Logger.logException(e);
                error = e;
            }
            done = true;
            // Posting this same object lets the main thread read the stored fields; done makes
            // that second run deliver instead of fetching again.
            new Handler(Looper.getMainLooper()).post(this);
        } else if (error == null) {
            callback.onResponse(body);
        } else {
            callback.onFailure(error, errorCode, error.getMessage());
        }
    }
}
