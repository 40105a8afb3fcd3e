package com.qihoo.haosou.core.callback;

/**
 * Receives the result of an asynchronous request on the main thread: the response body, or the
 * failure. Both do nothing here; subclasses override what they need.
 */
public class RequestCallback<T> {

    public RequestCallback() {
    }

    public void onResponse(T response) {
    }

    /**
     * errorCode is the HTTP status, or 0 when no status was received.
     */
    public void onFailure(Throwable error, int errorCode, String message) {
    }
}
