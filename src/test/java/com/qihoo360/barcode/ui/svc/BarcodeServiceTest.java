package com.qihoo360.barcode.ui.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.qihoo360.barcode.exports.BarcodeReceiverImpl;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.CameraFileMonitor;
import com.qihoo360.barcode.ui.model.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The barcode service side: camera-folder pictures reach the receiver, whose result the service handles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeServiceTest {

    /**
     * A new camera picture reported by the camera-folder monitor's callback is broadcast to the
     * declared receiver; the Wi-Fi code the receiver finds in it is handed to the service, which
     * joins that network.
     */
    @Test
    public void wifiCodeFromCameraFolderIsJoined() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ServiceController<BarcodeService> service = Robolectric.buildService(BarcodeService.class).create();

        Field callbackField = BarcodeServiceImplement.class.getDeclaredField("mCameraCallback");
        callbackField.setAccessible(true);
        ((CameraFileMonitor.IFileMonitorCallback) callbackField.get(service.get().mBarcodeServiceImplement))
                .handleFileEvent("/sdcard/DCIM/Camera/IMG_0001.jpg");
        Intent picture = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("/sdcard/DCIM/Camera/IMG_0001.jpg", picture.getStringExtra("file"));
        assertEquals(BarcodeReceiverImpl.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(picture, 0).get(0).activityInfo.name);

        // What the receiver does with the code it decodes from that picture.
        Barcode.handleDecodeResult(app, 1, new BarcodeInfo(new com.qihoo360.barcode.libs.inner.BarcodeInfo(
                new Result("WIFI:S:Office;T:WPA;P:letmein99;;", null, null, BarcodeFormat.QR_CODE))));
        Intent result = shadowOf(app).getNextStartedService();
        assertEquals(BarcodeService.class.getName(), result.getComponent().getClassName());
        service.withIntent(result).startCommand(0, 1);

        // The network is added from a background task.
        WifiConfiguration office = null;
        for (int i = 0; i < 250 && office == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
                if ("\"Office\"".equals(config.SSID)) {
                    office = config;
                }
            }
        }
        assertNotNull(office);
        assertEquals("\"letmein99\"", office.preSharedKey);
        service.destroy();
    }
}
