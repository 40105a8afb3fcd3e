package com.qihoo.haosou.core;

import android.os.AsyncTask;

/**
 * Base for the app's background jobs. execute runs on AsyncTask's serial executor; runTask runs
 * on the thread pool, so a long job started that way does not hold up the other tasks.
 */
public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {

    @Override
    protected abstract R doInBackground(P... params);

    public final void runTask(P... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
