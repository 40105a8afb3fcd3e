package com.qihoo.haosou.core.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of loaded images, a sixteenth of the heap, keyed by the cache key or, without
 * one, by the url.
 */
public class BitmapCache {
    private static final LruCache<String, Bitmap> cache =
            new BitmapLruCache((int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE));

    private BitmapCache() {
    }

    public static void put(Bitmap bitmap, String url, String cacheKey) {
        String key = cacheKey != null ? cacheKey : url;
        if (bitmap == null || key == null) {
            return;
        }
        cache.put(key, bitmap);
    }
}
