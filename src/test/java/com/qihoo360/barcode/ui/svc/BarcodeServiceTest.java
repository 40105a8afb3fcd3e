package com.qihoo360.barcode.ui.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qihoo360.barcode.libs.CameraFileMonitor;
import com.qihoo360.plugins.barcode.a.ScannerScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The barcode service side: camera-folder pictures reach the receiver, whose result the service handles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeServiceTest {

    /**
     * New camera pictures reported by the camera-folder monitor's callback are broadcast to the
     * declared receiver, which decodes them and hands the code to the service: a Wi-Fi code is
     * saved and joined, a message code offers the SMS apps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codesFromCameraFolderAreHandled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ServiceController<BarcodeService> service = Robolectric.buildService(BarcodeService.class).create();

        service.withIntent(picture(app, service.get(), "IMG_0001.png", "WIFI:S:Office;T:WPA;P:letmein99;;")).startCommand(0, 1);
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

        service.withIntent(picture(app, service.get(), "IMG_0002.png", "SMSTO:13800138000:See you at 8")).startCommand(0, 2);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sms:13800138000", sms.getDataString());
        assertEquals("See you at 8", sms.getStringExtra("sms_body"));
        service.destroy();
    }

    /** Saves a picture of the code in the camera folder and reports it; the service start the receiver asks for. */
    private static Intent picture(Application app, BarcodeService service, String name, String code) throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        File file = new File(camera, name);
        Files.write(file.toPath(), ScannerScreensTest.picture(new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)));
        Field callbackField = BarcodeServiceImplement.class.getDeclaredField("mCameraCallback");
        callbackField.setAccessible(true);
        ((CameraFileMonitor.IFileMonitorCallback) callbackField.get(service.mBarcodeServiceImplement))
                .handleFileEvent(file.getPath());
        // The receiver decodes on a thread of its own.
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(BarcodeService.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
