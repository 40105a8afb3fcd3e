/*
 * Worker thread that sets the handler's bitmap as the system wallpaper off the main thread. It
 * reports back through the handler with message 0 on success, or message 1 carrying the Throwable
 * on any failure.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.qihoo.haosou.msearchpublic.util.Logger;

class WallpaperApplyThread extends Thread {
    final WallpaperSetHandler handler;
    WallpaperApplyThread(WallpaperSetHandler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(handler.activity);
            Bitmap bitmap = handler.bitmap;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Logger.logInfo("width=" + bitmap.getWidth() + "height=" + bitmap.getHeight());
            wm.setBitmap(bitmap);
            handler.sendEmptyMessage(0);
         } catch (Throwable ex) {
            // Throwable is caught, so even an OutOfMemoryError reaches the handler as a failure
            // message instead of ending the thread unreported.
            handler.sendMessage(handler.obtainMessage(1, ex));
        }
    }
}
