/*
 * Constructing a Plugin stores the given Context in two public static fields and registers it with
 * BarcodeServiceImplement as the apk context. Other classes here prefer that context when
 * inflating layouts and initialising the decoder. The most recently constructed Plugin's context
 * replaces any earlier one.
 */
package com.qihoo360.barcode.exports;

import android.content.Context;

import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;

public class Plugin {
    public static Context sPluginContext;
    public static Context sMainContext;

    private final ImplBarcode mBarcodeUtils = new ImplBarcode();

    public Plugin(Context context) {
        setMainContext(context);
        setPluginContext(context);
        BarcodeServiceImplement.setApkContext(context);
    }

    private static final void setMainContext(Context context) {
        sMainContext = context;
    }

    private static final void setPluginContext(Context context) {
        sPluginContext = context;
    }

}
