package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

/**
 * Receives the cached thumbnail for a key; the bitmap is null when nothing is cached (yet).
 */
public interface ImageResultCallback {
    void onThumbnailLoaded(String url, Bitmap bitmap);
}
