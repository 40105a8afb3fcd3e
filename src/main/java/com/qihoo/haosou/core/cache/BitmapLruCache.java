/*
 * Sizes each cached bitmap by its pixel bytes (row bytes times height), so the cache's limit
 * counts bytes, not entries.
 */
package com.qihoo.haosou.core.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * LRU cache of bitmaps sized in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
