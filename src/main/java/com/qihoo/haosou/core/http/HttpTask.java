package com.qihoo.haosou.core.http;

/**
 * Handle on a running transfer. stop(true) ends it and reports the stop through onFailure with
 * errorNo 0; cancel ends it with no further callback.
 */
public class HttpTask<T> {
    private volatile boolean stopped = false;
    private volatile boolean reportStop = false;

    public HttpTask() {
    }

    public void cancel() {
        stop(false);
    }

    public void stop(boolean report) {
        if (!stopped) {
            reportStop = report;
            stopped = true;
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Whether the callback should still hear about the transfer.
     */
    public boolean isReporting() {
        return !stopped || reportStop;
    }
}
