/*
 * Declares the load and lookup operations that each thumbnail cache strategy implements.
 */
package com.qihoo.haosou.minimal.util;

interface ImageCacheStrategy {
    void loadBitmap(String url, ImageLoader2 loader);
    void queryBitmap(String url, ImageResultCallback callback);
}
