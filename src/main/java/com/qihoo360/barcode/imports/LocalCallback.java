/*
 * Adapts the older callback methods onto an ICallback by forwarding each call. The fail and
 * success calls also pass a new, empty ResponseInfo that the old signatures lack.
 */
package com.qihoo360.barcode.imports;

import com.qihoo360.barcode.imports.litebrowser.ICallback;
import com.qihoo360.barcode.imports.litebrowser.ResponseInfo;

/**
 * 和以前的 callback 做联系的适配类
 * **/
class LocalCallback {
    /**
     * Required for every method below, and the constructor does not check it, so a null callback
     * fails on the first call.
     */
    private final ICallback mCallback;
    
    public LocalCallback(ICallback callback) {
        mCallback = callback;
    }
    
    public void onUrlCheckStartRequestKey(String url) {
        mCallback.onUrlCheckStartRequestKey(url);
    }
    
    public void onUrlCheckRequestFail(String url) {
        // 这里给个空给 webRiskInfo
        ResponseInfo m = new ResponseInfo();
        mCallback.onUrlCheckRequestFail(url, m);
    }
    
    public void onUrlCheckRequesSuccess(String url) {
        // 这里给个空给 webRiskInfo
        ResponseInfo m = new ResponseInfo();
        mCallback.onUrlCheckRequesSuccess(url, m);
    }
    
    public void onStartChecking(String url) {
        mCallback.onStartChecking(url);
    }
    
    public boolean isCanceled() {
        // Cancellation is read live from the wrapped callback on each call, not cached.
        return mCallback.isCanceled();
    }
}
