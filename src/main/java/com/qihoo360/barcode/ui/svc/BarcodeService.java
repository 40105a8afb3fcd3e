/*
 * Android service shell that creates one BarcodeServiceImplement in onCreate, records this class
 * through Barcode.setServiceClass, and forwards destroy, bind and start calls to that object.
 */
package com.qihoo360.barcode.ui.svc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo360.barcode.ui.model.Barcode;

public class BarcodeService extends Service {
    
    BarcodeServiceImplement mBarcodeServiceImplement;

    @Override
    public void onCreate() {
        super.onCreate();
        // The null guard keeps a single implementation per service instance, and the service class
        // is recorded only when one is created.
        if (mBarcodeServiceImplement == null) {
            mBarcodeServiceImplement = new BarcodeServiceImplement(this);
            mBarcodeServiceImplement.onCreate();
            Barcode.setServiceClass(BarcodeService.class);
        }
    }

    @Override
    public void onDestroy() {
        if (mBarcodeServiceImplement != null) {
            mBarcodeServiceImplement.onDestroy();
            mBarcodeServiceImplement = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null before onCreate has built the implementation or after onDestroy has cleared
        // it.
        return (mBarcodeServiceImplement != null) ? mBarcodeServiceImplement.onBind(intent) : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mBarcodeServiceImplement != null) {
            mBarcodeServiceImplement.onStartCommand(intent, flags, startId);
        }
        // The start mode comes from the superclass; the implementation's return value is not used.
        return super.onStartCommand(intent, flags, startId);
    }
    
}
