package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;

/**
 * Produces the thumbnail the image cache stores for a key. The cache passes the bitmap it already
 * holds so it can be drawn into again, or null on a miss.
 */
public interface ImageLoader2 {
    Bitmap createThumbnail(Bitmap reuse);
}
