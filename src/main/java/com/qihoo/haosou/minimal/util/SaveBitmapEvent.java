package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

/**
 * Carries a bitmap to the async handler that writes it to the snapshot directory.
 */
class SaveBitmapEvent {
    String url;
    Bitmap bitmap;
    public SaveBitmapEvent(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }
}
