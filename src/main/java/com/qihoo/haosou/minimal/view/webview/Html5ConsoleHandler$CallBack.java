package com.qihoo.haosou.minimal.view.webview;

public interface Html5ConsoleHandler$CallBack
{

    /**
     * args may be empty, depending on the method.
     */
    void onMethodCall(Html5ConsoleHandler$Html5Method method, String... args);
}
