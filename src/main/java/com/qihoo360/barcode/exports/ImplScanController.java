/*
 * A facade that forwards one-dimensional mode, preview stop and close calls to the
 * BarcodeScanController held in mImpl; invoke returns null.
 */
package com.qihoo360.barcode.exports;

import android.content.Context;
import android.view.ViewGroup;

import com.qihoo360.barcode.impl.BarcodeScanController;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;

public class ImplScanController {
    private BarcodeScanController mImpl;

    public void attach(Context context, ViewGroup controllerLayout) {
        Context apkContext = BarcodeServiceImplement.getApkContext();
        if (apkContext != null) {
        }
    }

    /**
     * Each forwarding method needs mImpl to be non-null.
     */
    public void setOneD(boolean oneD) {
        mImpl.setOneD(oneD);
    }

    public void stopPreview() {
        mImpl.stopPreview();
    }

    public void close() {
        mImpl.close();
    }

    public Object invoke(Object... args) {
        return null;
    }
}
