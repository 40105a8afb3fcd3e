/*
 * A service wrapper that forwards onCreate, onStartCommand, onBind and onDestroy to a
 * BarcodeServiceImplement built from the Context passed to the constructor. The delegate is
 * created lazily in onCreate and dropped in onDestroy, so calls outside that window return 0 or
 * null. Other lifecycle callbacks do nothing, and onUnbind returns false.
 */
package com.qihoo360.barcode.exports;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;

public class ImplBarcodeService extends Service {
    private final Context mContext;
    private BarcodeServiceImplement mBarcodeServiceImplement;

    /**
     * Records cls with Barcode as the service class; the stored mContext, not the service's own
     * context, is what the delegate later gets.
     */
    ImplBarcodeService(Context context, Class<?> cls) {
        mContext = context;
        Barcode.setServiceClass(cls);
    }

    public void init(Context context) {
    }

    @Override
    public void onCreate() {
        // The null check stops a repeated onCreate from building a second delegate.
        if (mBarcodeServiceImplement == null) {
            mBarcodeServiceImplement = new BarcodeServiceImplement(mContext);
            mBarcodeServiceImplement.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 0 when onCreate has not run or after onDestroy.
        return mBarcodeServiceImplement != null ? mBarcodeServiceImplement.onStartCommand(intent, flags, startId) : 0;
    }

    @Override
    public void onDestroy() {
        if (mBarcodeServiceImplement != null) {
            mBarcodeServiceImplement.onDestroy();
            mBarcodeServiceImplement = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBarcodeServiceImplement != null ? mBarcodeServiceImplement.onBind(intent) : null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }
}
