/*
 * Caches thumbnails as soft references in memory and mirrors them to snapshot files through
 * event-bus messages. A load posts a save event that is handled on a background thread. A lookup
 * that misses memory answers null at once, then posts a query event. Its background handler
 * decodes the snapshot and posts the result to the main thread, where the callback runs again and
 * the memory cache is refilled. A clear event deletes the files in both the snapshot and image
 * directories.
 */
package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

import com.qihoo.haosou._public.eventbus.QEventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

class SoftImageCache implements ImageCacheStrategy {

    private Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    SoftImageCache() {
        // Registration routes the onEvent methods below; without it no disk save, load or clear
        // happens for this strategy.
        QEventBus.getEventBus().register(SoftImageCache.this);
    }

    public void loadBitmap(String url, ImageLoader2 loader) {
        SoftReference<Bitmap> softRef = cache.get(url);
        Bitmap bitmap;
        // A reference whose bitmap was collected counts as a miss, and the loader rebuilds it.
        if(softRef == null || softRef.get() == null){
            bitmap = loader.createThumbnail(null);
            cache.put(url, new SoftReference<Bitmap>(bitmap));
        } else {
            bitmap = softRef.get();
            loader.createThumbnail(bitmap);
        }
        // Every load that ends with a bitmap, hit or miss, rewrites the snapshot file.
        if(bitmap != null) {
            // save cache
            QEventBus.getEventBus().post(new SaveBitmapEvent(url, bitmap));
        }
    }
    public void queryBitmap(String url ,ImageResultCallback callback) {
        // try memory cache
        SoftReference<Bitmap> softRef = cache.get(url);
        if(softRef != null && softRef.get() != null){
            callback.onThumbnailLoaded(url, softRef.get());
        } else {
            // then try disk cache
            callback.onThumbnailLoaded(url, null);
            // The callback can therefore fire twice for one query: null now, then the disk result
            // if a snapshot exists.
            QEventBus.getEventBus().post(new BitmapQueryEvent(url, callback));
        }
    }

    /*---------------------------------------------------
     File IO
     ---------------------------------------------------*/
    public void onEventAsync(SaveBitmapEvent ev) {
        ImageCache.saveBitmap(ev.bitmap, ImageCache.getSnapFile(ev.url));
    }
    public void onEventAsync(BitmapQueryEvent ev) {
        Bitmap bitmap = ImageCache.loadSnapBitmap(ev.url);
        if(bitmap != null){
            Bitmap copyBitmap = null;
            try {
                // Copies into a mutable RGB_565 bitmap; if copying fails, the callback later
                // receives null.
                copyBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            }catch(Exception e){
                // ignore
            }
            QEventBus.getEventBus().post(new BitmapLoadedEvent(ev.url, ev.callback, copyBitmap));
        }
    }
    public void onEventMainThread(BitmapLoadedEvent ev) {
        ev.callback.onThumbnailLoaded(ev.url, ev.bitmap);
        if(ev.bitmap != null) {
            // Only decoded and copied disk hits are cached; a null result still reaches the
            // callback.
            cache.put(ev.url, new SoftReference<Bitmap>(ev.bitmap));
        }
    }

    public void onEventAsync(ClearCacheEvent event) {
        // Listing with a deleting filter removes each directory's files; the returned arrays are
        // discarded.
        new File(ImageCache.snapDir).listFiles(new WebSnapCleaner(this));
        new File(ImageCache.imageDir).listFiles(new ImageDirCleaner(this));
    }
}
