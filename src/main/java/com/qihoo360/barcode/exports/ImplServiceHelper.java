/*
 * Forwards start and destroy calls to a BarcodeServiceHelper created in attach, so attach must run
 * before onStartCommand or onDestroy. init records the service class with Barcode; invoke returns
 * null.
 */
package com.qihoo360.barcode.exports;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.barcode.impl.BarcodeServiceHelper;
import com.qihoo360.barcode.ui.model.Barcode;

public class ImplServiceHelper {
    private BarcodeServiceHelper mImpl;

    public void init(Class<?> cls) {
        Barcode.setServiceClass(cls);
    }

    public void attach(Context context) {
        // Each call replaces the previous helper.
        mImpl = new BarcodeServiceHelper(context);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return mImpl.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        mImpl.onDestroy();
    }

    public Object invoke(Object... args) {
        return null;
    }
}
