/*
 * Turns page script calls into event-bus posts. pageFinish posts a WebViewWrapper around the
 * stored WebView, and header_gotoTab posts the given url inside a QueryHolder.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.QueryHolder;
import com.qihoo.haosou.minimal.data.WebViewWrapper;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class JsChannelHeader extends JsInterface {

    private WebView webView;

    /**
     * Keeps the view here instead of passing it to super, so pageFinish has a view to wrap; until
     * this is called, the wrapper holds null.
     */
    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    public boolean canInject() {
        return true;
    }

    @JavascriptInterface
    public void pageFinish() {
        Logger.logDebugWithTag("FunctionTracer", "receive page finish js");

        QEventBus.getEventBus().post(new WebViewWrapper(webView));
    }

    @JavascriptInterface
    public void header_gotoTab(String url) {
        QEventBus.getEventBus().post(new QueryHolder(url));
    }
}
