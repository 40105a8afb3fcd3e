/*
 * Decodes a bitmap from a file path or a content Uri, optionally downsampled to about a requested
 * size and in a chosen pixel config. With a size it decodes twice: first bounds only, then
 * BitmapUtil works out the sample size and the pixels are decoded. Every failure yields null
 * instead of an exception.
 */
package com.qihoo360.barcode.libs.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtils {
    
    private static final String TAG = "BARCODE.ImageUtils";
    
    public static Bitmap loadImageLocal(String pathName) {
        return loadImageLocal(pathName, BitmapUtil.REQUEST_WIDTH, BitmapUtil.REQUEST_HEIGHT, null);
    }
    
    /**
     * A reqWidth or reqHeight of -1 turns off downsampling, and a null config keeps the decoder's
     * default. Other values, including 0, go through the Options path, where calculateInSampleSize
     * returns 1 for non-positive targets.
     */
    public static Bitmap loadImageLocal(String pathName,
            int reqWidth, int reqHeight, Bitmap.Config config) {
        Bitmap bitmap = null;
        // && binds tighter than ||, so this reads as (both sizes given) or (config given). Only
        // when neither holds does the plain decode below run.
        if (reqWidth != -1 && reqHeight != -1 || config != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (reqWidth != -1 && reqHeight != -1) {
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // does not allocate pixels.
                opt.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(pathName, opt);
                } catch (Throwable e) {
                    return bitmap;
                }
                // For example, a 4000x3000 photo against 512x512 is judged by width: (4000 + 511)
                // / 512 = 8, a power of two, so it decodes at about 500x375.
                opt.inSampleSize = BitmapUtil.calculateInSampleSize(opt, reqWidth, reqHeight);
                // Must be cleared, or the second decode would again return only bounds and no
                // bitmap.
                opt.inJustDecodeBounds = false;
            }
            if (config != null) {
                opt.inPreferredConfig = config;
            }
            try {
                bitmap = BitmapFactory.decodeFile(pathName, opt);
            } catch (Throwable e) {
                return bitmap;
            }
            return bitmap;
        }
        try {
            // Decodes at full size with default options when neither downsampling nor a config was
            // asked for.
            bitmap = BitmapFactory.decodeFile(pathName);
        } catch (Throwable e) {
            return bitmap;
        }
        return bitmap;
    }
    
    public static Bitmap loadImageLocal(ContentResolver contentResolver, Uri uri) {
        return loadImageLocal(contentResolver, uri, BitmapUtil.REQUEST_WIDTH, BitmapUtil.REQUEST_HEIGHT, null);
    }
    
    /**
     * Same rules as the path overload, but each pass opens its own stream from the resolver. If
     * uri is null, both Options-path decodes are skipped and null is returned.
     */
    public static Bitmap loadImageLocal(ContentResolver contentResolver, Uri uri,
            int reqWidth, int reqHeight, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (reqWidth != -1 && reqHeight != -1 || config != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            if (reqWidth != -1 && reqHeight != -1) {
                opt.inJustDecodeBounds = true;
                if (uri != null) {
                    InputStream is = null;
                    try {
                        is = contentResolver.openInputStream(uri);
                        BitmapFactory.decodeStream(is, null, opt);
                    } catch (Throwable e) {
                        return bitmap;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
                // Runs even when uri is null and no bounds were read. The result is then
                // discarded, because the pixel decode is skipped too.
                opt.inSampleSize = BitmapUtil.calculateInSampleSize(opt, reqWidth, reqHeight);
                opt.inJustDecodeBounds = false;
            }
            if (config != null) {
                opt.inPreferredConfig = config;
            }
            if (uri != null) {
                InputStream is = null;
                try {
                    is = contentResolver.openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(is, null, opt);
                } catch (Throwable e) {
                    return bitmap;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            return bitmap;
        }
        InputStream is = null;
        try {
            is = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            return bitmap;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }
            }
        }
        return bitmap;
    }
}
