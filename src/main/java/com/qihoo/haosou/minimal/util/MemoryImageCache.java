/*
 * Keeps thumbnails in a plain map keyed by url with no eviction. A miss asks the loader to create
 * one and stores whatever it returns, even null.
 */
package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class MemoryImageCache implements ImageCacheStrategy {
    private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    public void loadBitmap(String url, ImageLoader2 loader) {
        Bitmap bitmap = cache.get(url);

        if(bitmap != null){
            loader.createThumbnail(bitmap);
        }else{
            bitmap = loader.createThumbnail(null);
            cache.put(url, bitmap);
        }
    }
    public void queryBitmap(String url, ImageResultCallback callback) {
        // Answers at once, passing null for a url that was never loaded.
        callback.onThumbnailLoaded(url, cache.get(url));
    }
}
