/*
 * Wraps a BarcodeServiceImplement and forwards Service lifecycle calls to it, and offers static
 * checks for the service state, floating-window support and whether a camera screen is in front.
 * The implementation is created and started in the constructor; after onDestroy it is released, so
 * onBind returns null and onStartCommand returns 0.
 */
package com.qihoo360.barcode.impl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.qihoo360.barcode.imports.MobileSafeService;
import com.qihoo360.barcode.libs.utils.CameraUtils;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;
import com.qihoo360.barcode.utils.CameraUtil;
import com.qihoo360.plugins.barcode.a.PreviewActivity;

import java.util.List;

public class BarcodeServiceHelper {  
    
    BarcodeServiceImplement mBarcodeServiceImplement;

    public BarcodeServiceHelper(Context ctx) {
        if (mBarcodeServiceImplement == null) {
            mBarcodeServiceImplement = new BarcodeServiceImplement(ctx);
            mBarcodeServiceImplement.onCreate();
        }
    }

    public void onDestroy() {
        if (mBarcodeServiceImplement != null) {
            mBarcodeServiceImplement.onDestroy();
            mBarcodeServiceImplement = null;
        }
    }

    public IBinder onBind(Intent intent) {
        return mBarcodeServiceImplement != null ? mBarcodeServiceImplement.onBind(intent) : null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return mBarcodeServiceImplement != null ? mBarcodeServiceImplement.onStartCommand(intent, flags, startId) : 0;
    }

    public static final boolean isServiceEnabled() {
        return MobileSafeService.isServiceStarted();
    }
    
    public static final boolean isSupportFloatWin() {
        // Rules out two specific device models and also requires portrait camera support from
        // CameraUtil.
        return !"HTC Wildfire S A510e".equals(Build.MODEL)
                && !"GT-I9100G".equals(Build.MODEL)
                && CameraUtil.isSupportPortraitScreen();
    }
    
    public static final boolean isCameraTop(Context context) {
        ComponentName cn = getTopActivityCN(context);
        if (cn == null) {
            return false;
        }
        // This package's own PreviewActivity counts as a camera screen; otherwise CameraUtils
        // decides from the component.
        if (cn.getPackageName().equals(context.getPackageName())
                && cn.getClassName().equals(PreviewActivity.class.getName())) {
            return true;
        }
        return CameraUtils.isCameraUI(cn);
    }
    
    private static final ComponentName getTopActivityCN(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the most recent task. Any exception, an empty list or a missing top
            // activity all give null, which isCameraTop treats as false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if ((runningTaskInfo != null) && (runningTaskInfo.size() > 0)) {
                ActivityManager.RunningTaskInfo task = runningTaskInfo.get(0);
                if (task != null) {
                    ComponentName 
                    topActivity = task.topActivity;
                    if (topActivity != null) {
                        return topActivity;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }
    
}
