package com.qihoo.haosou.minimal.view.webview;

public interface Html5MethodCallback
{

    /**
     * args may be empty, depending on the method.
     */
    void onMethodCall(Html5Method method, String... args);
}
