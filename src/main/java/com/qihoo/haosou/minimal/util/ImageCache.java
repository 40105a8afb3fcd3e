/*
 * Fronts thumbnail caching with a strategy chosen once by platform level. From Ice Cream Sandwich
 * on it uses a plain in-memory map; below that, soft references backed by disk snapshots. The
 * class also holds the static helpers the soft strategy uses to save and load JPEG snapshots under
 * the app's base directory. Callers go through the lazily created singleton, whose load and query
 * calls forward to the strategy.
 */
package com.qihoo.haosou.minimal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.qihoo.haosou.minimal.settings.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
    private final static Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.JPEG;

    static final String imageDir = AppSettings.baseDir  + "/image";
    static final String snapDir  = AppSettings.baseDir  + "/.web_snap";

    private static ImageCache instance;
    /**
     * Static and set only in the private constructor, so it stays null until getInstance has run
     * once.
     */
    private static ImageCacheStrategy strategy;

    private ImageCache(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            strategy = new MemoryImageCache();
        }else{
            strategy = new SoftImageCache();
        }
    }
    public static ImageCache getInstance() {
        if(instance == null){
            instance = new ImageCache();
        }
        return instance;
    }

    static String getSnapFile(String key) {
        File dir = new File(snapDir);
        // Creates the snapshot directory on demand so later writes to the returned path have a
        // parent; the key is used as the file name unchanged.
        if(!dir.isDirectory()){
            dir.mkdirs();
        }
        return snapDir + "/" + key;
    }

    static boolean saveBitmap(Bitmap bitmap, String filename) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(filename));
            // Writes JPEG at quality 60; the result is compress's success flag, and stays false
            // when opening the file throws.
            result = bitmap.compress(imageFormat, 60, fos);
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if(fos != null){
                try {
                    // Flush and close run even after a failed compress, so an opened stream is
                    // always closed.
                    fos.flush();
                    fos.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    static Bitmap loadSnapBitmap (String key) {
        Bitmap bitmap = null;
        String snapFile = getSnapFile(key);
        if(snapFile != null){
            File obj = new File(snapFile);
            if(obj.exists()){
                try{
                    // An out-of-memory error while decoding yields null, the same as a missing
                    // file.
                    bitmap = BitmapFactory.decodeFile(snapFile);
                }catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void loadBitmap(String url, ImageLoader2 loader){
        // Calls are dropped while no strategy is set.
        if(strategy != null){
            strategy.loadBitmap(url, loader);
        }
    }
    public void queryBitmap(String url, ImageResultCallback callback) {
        if(strategy != null) {
            strategy.queryBitmap(url, callback);
        }
    }
}
