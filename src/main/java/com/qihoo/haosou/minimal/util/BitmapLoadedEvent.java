package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

/**
 * Carries a bitmap read from disk back to the main thread, with the callback that asked for it.
 */
class BitmapLoadedEvent {
    String url;
    ImageResultCallback callback;
    Bitmap bitmap;
    public BitmapLoadedEvent(String url, ImageResultCallback callback, Bitmap bitmap) {
        this.url = url;
        this.callback = callback;
        this.bitmap = bitmap;
    }
}
