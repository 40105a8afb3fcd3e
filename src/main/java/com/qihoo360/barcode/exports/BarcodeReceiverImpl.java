/*
 * Decodes a barcode from an image file named by the "file" intent extra and passes any result to
 * Barcode.handleDecodeResult with code 1. Each broadcast starts a new thread for decoding, and
 * every error in loading or decoding is swallowed, so nothing is reported when no code is found.
 * The decoder library is initialised once per process behind a static flag.
 */
package com.qihoo360.barcode.exports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.barcode.libs.BarcodeDecodeLoader;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.IBarcodeInfo;
import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;

import java.io.File;

public class BarcodeReceiverImpl extends BroadcastReceiver {

    private static boolean mDecoderInitialized;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String stringExtra = intent.getStringExtra("file");

        // Decoding runs off the main thread, so onReceive returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BarcodeInfo barcode = null;
                IBarcodeInfo info = null;

                try {
                    BarcodeDecodeLoader loader = getDecoder(context);
                    info = loader.getDecoder().decode(context, new File(stringExtra));
                } catch (Throwable ignored) {
                    // ignored
                }

                if (info != null) {
                    if (info != null) {
                        barcode = new BarcodeInfo(info);
                    }
                    Barcode.handleDecodeResult(context, 1, barcode);
                }
            }
        }).start();
    }

    public static final void initDecoder(Context context, ClassLoader classLoader) {
        // Locks on BarcodeServiceImplement's class object, so only one thread at a time can check
        // the flag and run init.
        synchronized (BarcodeServiceImplement.class) {
            if (!mDecoderInitialized) {
                mDecoderInitialized = true;

                Context apkContext = BarcodeServiceImplement.getApkContext();
                // Prefers the context stored by BarcodeServiceImplement, when one was set, over
                // the receiver's context.
                BarcodeDecodeLoader.init(apkContext != null ? apkContext : context, classLoader);
            }
        }
    }

    final BarcodeDecodeLoader getDecoder(Context context) {
        initDecoder(context, getClass().getClassLoader());
        BarcodeDecodeLoader loader = new BarcodeDecodeLoader(null);
        // Each call builds a new loader and sets decode type 3 on its decoder.
        loader.getDecoder().setType(3);
        return loader;
    }
}
