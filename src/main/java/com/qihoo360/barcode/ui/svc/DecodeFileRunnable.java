/*
 * Decodes an image URI off the main thread, wraps any result in a BarcodeInfo, and posts it to the
 * owner's handler as a type 2 ResultRunnable.
 */
package com.qihoo360.barcode.ui.svc;

import android.content.ContentResolver;
import android.net.Uri;

import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.IBarcodeInfo;

class DecodeFileRunnable implements Runnable {

    private final ContentResolver mContentResolver;
    private final Uri mUri;
    final BarcodeServiceImplement owner;
    
    DecodeFileRunnable(BarcodeServiceImplement owner, ContentResolver cr, Uri uri) {
        this.owner = owner;
        mContentResolver = cr;
        mUri = uri;
    }

    @Override
    public void run() {
        BarcodeInfo result = null;
        IBarcodeInfo info = null;
        try {
            // Any Throwable from loading or decoding is swallowed and leaves info null, which
            // reaches the owner as a failed decode.
            info = owner.getDecoder().getDecoder().decode(owner.mContext, mContentResolver, mUri);
        } catch (Throwable ignore) {}

        if (info != null) {
            result = new BarcodeInfo(info);
        }
        // type 2: file decode requested by the user
        owner.mHandler.post(new ResultRunnable(owner, 2, result));
    }
    
};
