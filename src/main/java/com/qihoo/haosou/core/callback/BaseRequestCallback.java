package com.qihoo.haosou.core.callback;

/**
 * Callback that hands a response to onSuccess.
 */
public class BaseRequestCallback extends RequestCallback<Object> {

    public BaseRequestCallback() {
        super();
    }

    @Override
    public void onResponse(Object response) {
        onSuccess(response);
    }

    public void onSuccess(Object result) {
    }
}
