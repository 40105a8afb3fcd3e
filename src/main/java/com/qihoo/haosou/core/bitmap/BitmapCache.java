package com.qihoo.haosou.core.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Draws thumbnails of web views.
 */
public class BitmapCache {

    private BitmapCache() {
    }

    /**
     * Draws the visible part of the web view scaled to width, into reuse when it is a mutable
     * bitmap of the asked size, else into a new one. A web view that is null or not laid out yet
     * gives reuse back untouched.
     */
    public static Bitmap snapshot(WebView webView, int width, int height, Bitmap reuse) {
        if (webView == null || webView.getWidth() <= 0 || width <= 0 || height <= 0) {
            return reuse;
        }
        Bitmap bitmap = reuse;
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()
                || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        float scale = width / (float) webView.getWidth();
        canvas.scale(scale, scale);
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        return bitmap;
    }
}
