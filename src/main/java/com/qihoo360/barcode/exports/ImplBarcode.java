/*
 * A thin facade for scanner helpers: camera and floating-window checks go to BarcodeServiceHelper,
 * the screen check goes to CameraUtil, and it inflates the scanner layout. invoke is a generic
 * hook that returns null.
 */
package com.qihoo360.barcode.exports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qihoo360.barcode.impl.BarcodeServiceHelper;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;
import com.qihoo360.barcode.utils.CameraUtil;
import com.qihoo360.saoma.R;

public class ImplBarcode {
    public boolean isCameraTop(Context context) {
        return BarcodeServiceHelper.isCameraTop(context);
    }

    public boolean isSupportFloatWin() {
        return BarcodeServiceHelper.isSupportFloatWin();
    }

    public ViewGroup loadScannerView(Context context) {
        Context apkContext = BarcodeServiceImplement.getApkContext();
        // Inflates with the stored apk context when present, so the layout resolves against that
        // context's resources; no parent is given, so the caller attaches the returned view.
        return (ViewGroup) LayoutInflater.from(apkContext != null ? apkContext : context).inflate(R.layout.barcode_scanner_layout, null);
    }

    public boolean checkScreen() {
        return CameraUtil.checkScreen();
    }

    public Object invoke(Object... args) {
        return null;
    }
}
