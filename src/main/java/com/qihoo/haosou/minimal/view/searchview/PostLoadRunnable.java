/*
 * Runs shortly after a page entry event for a tab. It posts the title and URL as a KeyValuePair,
 * then the URL as a UrlEvent, on the default bus. Then it updates the owner's search type from the
 * web view's current URL. WebviewInstance posts it with a 50 ms delay.
 */
package com.qihoo.haosou.minimal.view.searchview;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.KeyValuePair;
import com.qihoo.haosou.minimal.data.WebViewUrlEntry;

class PostLoadRunnable implements Runnable {
    final WebviewInstance owner;
    final String title;
    final String url;
    final WebViewUrlEntry event;

    PostLoadRunnable(WebviewInstance owner, String title, String url, WebViewUrlEntry event) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.event = event;
    }

    @Override
    public void run() {
        if(title != null){
            title.trim();
        }
        QEventBus.getEventBus().post(new KeyValuePair(title,url));
        QEventBus.getEventBus().post(new UrlEvent(url));
        owner.updateSearchType(event.webview.getUrl());
    }
}
