/*
 * Carries a page URL from PostLoadRunnable to WebviewInstance's asynchronous query recording.
 */
package com.qihoo.haosou.minimal.view.searchview;

class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
