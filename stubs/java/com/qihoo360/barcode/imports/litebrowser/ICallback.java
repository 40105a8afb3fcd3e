/*
 * Stand-in for the lite browser's URL-check SDK callback. The SDK is not part of this build; only
 * the methods LocalCallback forwards to are declared.
 */
package com.qihoo360.barcode.imports.litebrowser;

public interface ICallback {

    void onUrlCheckStartRequestKey(String url);

    void onUrlCheckRequestFail(String url, ResponseInfo info);

    void onUrlCheckRequesSuccess(String url, ResponseInfo info);

    void onStartChecking(String url);

    boolean isCanceled();
}
