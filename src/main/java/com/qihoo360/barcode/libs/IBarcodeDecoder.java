package com.qihoo360.barcode.libs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;

/**
 * A barcode decoder. setType picks what is searched for (1: one-dimensional codes, 2: 2-D codes,
 * 3: all); every decode returns null when nothing is found.
 */
public interface IBarcodeDecoder {

    void setType(int type);

    IBarcodeInfo decode(Context context, File file);

    IBarcodeInfo decode(File file, int width, int height);

    IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri);

    IBarcodeInfo decode(ContentResolver resolver, Uri uri, int width, int height);

    IBarcodeInfo decode(Bitmap bitmap);

    /**
     * Decodes the part of a camera preview frame (luminance plane first, width x height) that
     * lies inside bound.
     */
    IBarcodeInfo decode(byte[] data, int width, int height, Rect bound);
}
