/*
 * Robolectric tests for the result screens, usage counting, the clipboard, the contact-name
 * builder and the barcode service started inside the app. Activities are built through start,
 * which records each controller so close can take it down after every test. The service controller
 * lives in a field for the same reason. Private members are reached by reflection: the scanner's
 * result handler, the service's overlay views and the camera monitor's observer list. Work done on
 * background threads is awaited by polling the main looper.
 */
package com.qihoo360.barcode.ui.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.ui.main.SettingFragment;
import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.model.BarcodePreference;
import com.qihoo360.plugins.barcode.a.ItemShowActivity;
import com.qihoo360.plugins.barcode.a.PreviewActivity;
import com.qihoo360.plugins.barcode.a.ScannerScreensTest;
import com.qihoo360.plugins.barcode.a.TextShowActivity;
import com.qihoo360.saoma.R;
import com.qihoo360.saoma.WeixinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The remaining result screens, the statistics, and the barcode service joined to the app. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeResultsAndServiceTest {
    /**
     * Filled only through start; close walks it to pause, stop and destroy each activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
    /**
     * Set by the tests that build the service; a test that destroys it itself sets it back to null
     * so close does not destroy it twice.
     */
    private ServiceController<BarcodeService> service;

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : controllers) {
            // Controllers left by setup are resumed, so they are taken down in this order.
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // The preference class caches the guide flag statically.
        Field visited = BarcodePreference.class.getDeclaredField("mCameraGuideVisited");
        visited.setAccessible(true);
        // Setting the static field to null keeps one test's guide flag from carrying into the
        // next.
        visited.set(null, null);
    }

    /** A messaging-app link opens WeixinActivity, whose continue button goes back to scanning. */
    @Test
    public void messagingLinkOpensWeixinScreen() throws Exception {
        PreviewActivity preview = start(Robolectric.buildActivity(PreviewActivity.class));
        found(preview, "http://weixin.qq.com/r/AbCdEf");
        // The scanner's handling of the code starts exactly one screen; its intent tells which one
        // was chosen.
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(WeixinActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the started intent so it sees the same extras the scanner
        // passed.
        WeixinActivity weixin = start(Robolectric.buildActivity(WeixinActivity.class, started));
        weixin.findViewById(R.id.weixin_continue).performClick();
        assertTrue(weixin.isFinishing());
    }

    /** The scanner counts the source it was opened from and each scanned kind through UrlCount. */
    @Test
    public void scannerCountsThroughUrlCount() throws Exception {
        // The src extra names the entry point; the count below is keyed on it with a count_
        // prefix.
        Intent intent = new Intent("com.qihoo.haosou.minimal.safebarcode.preview").putExtra("src", "ScanWidget");
        PreviewActivity preview = start(Robolectric.buildActivity(PreviewActivity.class, intent));
        found(preview, "plain words");
        android.content.SharedPreferences counts = preview.getSharedPreferences("url_count", Context.MODE_PRIVATE);
        // One scan adds one to the entry-point count and one to the count for the scanned kind.
        assertEquals(1, counts.getInt("count_ScanWidget", 0));
        assertEquals(1, counts.getInt("count_ResQrCode", 0));
    }

    /** TextShowActivity copies the scanned text to the clipboard and says so. */
    @Test
    public void textScreenCopiesToClipboard() {
        TextShowActivity text = start(Robolectric.buildActivity(TextShowActivity.class,
                new Intent().putExtra("info", "Gift 1234")));
        text.findViewById(R.id.textshow_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Gift 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is compared verbatim, so changing the string shown after copying breaks
        // this check.
        assertEquals("已经成功复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    /** ItemShowActivity with no product shows its no-data layout; back closes it. */
    @Test
    public void itemScreenWithoutProductShowsNoData() {
        ItemShowActivity item = start(Robolectric.buildActivity(ItemShowActivity.class, new Intent()));
        // A null here means the product layout was never inflated, which is how the no-data path
        // is told apart.
        assertEquals(null, item.findViewById(R.id.itemshow_name));
        item.findViewById(R.id.barcodefail_back).performClick();
        assertTrue(item.isFinishing());
    }

    /** The app's monitor switch starts the service with start/stop actions that watch the camera folder. */
    @Test
    public void serviceStartsAndStopsCameraFolderWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs returns false when the folder already exists, so either result is accepted.
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        service = Robolectric.buildService(BarcodeService.class).create();
        Field observers = com.qihoo360.barcode.libs.CameraFileMonitor.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        // The list is read once; the checks below rely on the monitor changing this same list
        // rather than replacing it.
        List<?> watched = (List<?>) observers.get(service.get().mBarcodeServiceImplement.mCameraMonitor);

        // controlCameraFileMonitor only asks for a service start; each request is delivered by
        // hand with the next start id (1, 2, 3).
        Barcode.controlCameraFileMonitor(app, false);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertTrue(watched.isEmpty());
        Barcode.controlCameraFileMonitor(app, true);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(!watched.isEmpty());
        Barcode.controlCameraFileMonitor(app, false);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(watched.isEmpty());
    }

    /** The decode-file action decodes the picture and reports the code it holds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serviceDecodesPictureFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 300×300 QR picture encoded as PNG by the shared helper.
        final byte[] png = ScannerScreensTest.picture(new QRCodeWriter().encode("Picture text 7", BarcodeFormat.QR_CODE, 300, 300));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier gives a fresh stream on each open, so the service can read the picture more
        // than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        final List<BarcodeInfo> decoded = new ArrayList<BarcodeInfo>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                decoded.add((BarcodeInfo) intent.getParcelableExtra("info"));
            }
        };
        // The result comes back as a local broadcast; the receiver collects each BarcodeInfo it
        // carries.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.qihoo360.barcode.ACTION_DECODE_PICTURE_FILE_SUCCESS"));
        try {
            service = Robolectric.buildService(BarcodeService.class).create();
            service.withIntent(new Intent("com.qihoo360.barcode.ACTION_DECODE_FILE", uri)).startCommand(0, 1);
            // Polls for up to 250 × 20 ms = 5 s, idling the main looper each time so a broadcast
            // posted from the decode thread is delivered.
            for (int i = 0; i < 250 && decoded.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, decoded.size());
            assertEquals("Picture text 7", decoded.get(0).getResult());
        } finally {
            // Unregistered in finally so the receiver stays out of later tests even when an
            // assertion fails.
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
    }

    /**
     * A contact found in a camera picture is shown in the result overlay and the camera guide in
     * its own overlay, both as windows; the service removes them when it stops.
     */
    @Test
    public void resultAndGuideOverlaysAreWindows() throws Exception {
        service = Robolectric.buildService(BarcodeService.class).create();
        BarcodeServiceImplement impl = service.get().mBarcodeServiceImplement;
        impl.handleBarcodeFound(1, info("MECARD:N:Wang,Lei;TEL:13800138000;;"));
        impl.handleStartCameraGuide();
        // The overlays are attached through posted work, so the main looper is run before checking
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        View result = overlay(impl, "mResultFloatView");
        View guide = overlay(impl, "mGuideFloatView");
        assertTrue(result.isAttachedToWindow());
        assertTrue(guide.isAttachedToWindow());

        service.destroy();
        // Cleared so close does not destroy the service a second time.
        service = null;
        // Removal may also be posted, so the looper is idled before checking that both views are
        // detached.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!result.isAttachedToWindow());
        assertTrue(!guide.isAttachedToWindow());
    }

    /** SettingFragment shows the settings layout with the camera-folder switch. */
    @Test
    public void settingFragmentShowsCameraSwitch() {
        FragmentActivity host = start(Robolectric.buildActivity(FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingFragment()).commit();
        // Commit is asynchronous; without this the fragment's views would not exist yet.
        host.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(host.findViewById(R.id.barcode_camera_switch));
    }

    /** A bare scheme is no URL: it is shown as text rather than opened. */
    @Test
    public void bareSchemeIsShownAsText() throws Exception {
        PreviewActivity preview = start(Robolectric.buildActivity(PreviewActivity.class));
        // A scheme with no host must not be treated as a link: the text is passed on unchanged as
        // the info extra.
        found(preview, "http://");
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(TextShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://", started.getStringExtra("info"));
    }

    /** A contact's Chinese name is written without spaces; a Latin one keeps them. */
    @Test
    public void contactNameSpacingFollowsScript() {
        // The space between the two parts of a Chinese name is dropped.
        assertEquals("张三", info("MECARD:N:张 三;TEL:13800138000;;").getBuiltName());
        // A Latin name given as last,first is rebuilt as first then last, with a space.
        assertEquals("Lei Wang", info("MECARD:N:Wang,Lei;TEL:13800138000;;").getBuiltName());
    }

    /**
     * setup runs create, start and resume; the controller is recorded for teardown.
     */
    private <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller.setup());
        return controller.get();
    }

    /**
     * Wraps a bare ZXing result (no raw bytes, no points) in the inner and outer BarcodeInfo types
     * that the scanner and service accept.
     */
    private static BarcodeInfo info(String text) {
        return new BarcodeInfo(new com.qihoo360.barcode.libs.inner.BarcodeInfo(
                new Result(text, null, null, BarcodeFormat.QR_CODE)));
    }

    /** What the scanner does with a decoded code (package-private there). */
    private static void found(PreviewActivity preview, String text) throws Exception {
        // Reflection is needed because the handler is package-private in another package.
        Method handle = PreviewActivity.class.getDeclaredMethod("handleBarcodeFound", BarcodeInfo.class);
        handle.setAccessible(true);
        handle.invoke(preview, info(text));
    }

    /**
     * Reads a private overlay field of the service implementation and fails with the field's name
     * if it is still null.
     */
    private static View overlay(BarcodeServiceImplement impl, String name) throws Exception {
        Field field = BarcodeServiceImplement.class.getDeclaredField(name);
        field.setAccessible(true);
        View view = (View) field.get(impl);
        assertNotNull(name, view);
        return view;
    }
}
