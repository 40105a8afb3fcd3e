package com.qihoo.haosou.core.http;

/**
 * Receives the events of one HttpTask on the main thread. Every method does nothing here, so a
 * subclass overrides only what it needs.
 */
public class HttpCallback<T> {

    public HttpCallback() {
    }

    /**
     * Whether onLoading is called at all.
     */
    public boolean isProgress() {
        return true;
    }

    /**
     * Milliseconds between two onLoading calls.
     */
    public int getRate() {
        return 1000;
    }

    public void onStart() {
    }

    /**
     * count is the full length in bytes (-1 when the server does not say), current the bytes held
     * so far and elapsed the milliseconds since the previous call.
     */
    public void onLoading(long count, long current, long elapsed) {
    }

    public void onSuccess(T result) {
    }

    /**
     * errorNo is the HTTP status of a refused reply, or 0 for a transfer that was stopped or broke
     * off.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }

    /**
     * The file is saved under the server's name at this path instead of the one asked for.
     */
    public void onRename(String path) {
    }
}
