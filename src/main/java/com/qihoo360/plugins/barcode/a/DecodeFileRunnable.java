/*
 * Decodes a barcode from an image Uri on a worker thread and reports the outcome to a handler. run
 * borrows the activity's CameraManager decoder and tries type 2, then type 1. It then puts back
 * the type it found and always posts message 4 with the result. That result is null when the
 * activity, camera manager or decoder is missing, or when both attempts fail or throw.
 */
package com.qihoo360.plugins.barcode.a;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.qihoo360.barcode.libs.IBarcodeInfo;

class DecodeFileRunnable implements Runnable {
    private final Context mContext;
    private final ContentResolver mContentResolver;
    private final Uri mUri;
    private final PreviewActivity mF;

    private final Handler mHandler;

    DecodeFileRunnable(Context context, ContentResolver contentResolver,
                       Uri uri, PreviewActivity mainActivity, Handler handler) {
        mContext = context;
        mContentResolver = contentResolver;
        mUri = uri;
        mF = mainActivity;

        mHandler = handler;
    }

    @Override
    public void run() {
        IBarcodeInfo barcodeInfo = null;
        try {
            if (mF != null // Activity不为空
                    && mF.mCameraManager != null // CameraManager不为空
                    && mF.mCameraManager.getDecoder() != null) { // Decoder不为空
                // Saved because the CameraManager is shared with live frame decoding. The restore
                // sits outside the inner try, so it runs even when a decode throws.
                int bakType = mF.mCameraManager.getType();
                try {
                    mF.mCameraManager.setType(2);
                    barcodeInfo = mF.mCameraManager.getDecoder().decode(mContext,
                            mContentResolver, mUri);
                    // 扫不到就换另一种类型再扫一遍
                    if (barcodeInfo == null) {
                        mF.mCameraManager.setType(1);
                        barcodeInfo = mF.mCameraManager.getDecoder().decode(
                                mContext, mContentResolver, mUri);
                    }
                } catch (Throwable e) {

                }
                mF.mCameraManager.setType(bakType);
            }

        } catch (Throwable e) {

        }
        // 4: 图片解码结果
        mHandler.obtainMessage(4, barcodeInfo).sendToTarget();
    }
}
