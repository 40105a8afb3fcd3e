/*
 * Pairs a url with the callback that should receive the bitmap loaded for it.
 */
package com.qihoo.haosou.minimal.util;

class BitmapQueryEvent {
    String url;
    ImageResultCallback callback;
    public BitmapQueryEvent(String url, ImageResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
