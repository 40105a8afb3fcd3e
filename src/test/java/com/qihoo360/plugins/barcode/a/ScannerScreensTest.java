/*
 * Robolectric tests for the scanner's entry points and outcomes: the home page's scan button, a
 * camera that cannot be opened, the torch, gallery pictures with and without a code, and a contact
 * code leading to the name card. Each activity is built through start so that close takes every
 * one down after the test. surfaceCreated stands in for the camera surface appearing. pick drives
 * the gallery round trip and polls until a result screen starts. picture turns a ZXing matrix into
 * a PNG and is public so the service tests can reuse it. BusyCamera replaces the camera shadow for
 * the one test that needs the camera to fail.
 */
package com.qihoo360.plugins.barcode.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.plugins.barcode.a.kuaipai.BarcodeDO;
import com.qihoo360.saoma.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** The scanner's ways in and out: home entry, camera failure, torch, gallery pictures, result screens. */
@RunWith(RobolectricTestRunner.class)
public class ScannerScreensTest {
    /**
     * Every activity built through start is recorded here so close can tear it down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Activities left by setup are resumed, so they are paused, stopped and destroyed in
            // that order.
            controller.pause().stop().destroy();
        }
    }

    /** The home float box's scan button opens the scanner by its action. */
    @Test
    public void homeScanButtonOpensScanner() {
        BrowserActivity browser = start(Robolectric.buildActivity(BrowserActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        browser.findViewById(com.qihoo.haosou.minimal.R.id.card_main_header_code).performClick();

        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.qihoo.haosou.minimal.safebarcode.preview", started.getAction());
        // Resolving through the package manager checks that the action is declared for the
        // scanner, not only that it was sent.
        ResolveInfo target = browser.getPackageManager().resolveActivity(started, 0);
        assertEquals(PreviewActivity.class.getName(), target.activityInfo.name);
    }

    /** A camera held by another app gives the camera-error dialog; its button closes the scanner. */
    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraShowsErrorDialog() {
        PreviewActivity activity = start(Robolectric.buildActivity(PreviewActivity.class));
        surfaceCreated(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QihooDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.camera_error_dialog_button_ensure).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The torch button turns the camera's torch on, then off. */
    @Test
    public void torchTurnsOnAndOff() throws Exception {
        PreviewActivity activity = start(Robolectric.buildActivity(PreviewActivity.class));
        surfaceCreated(activity);
        Field cameraField = activity.mCameraManager.getClass().getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(activity.mCameraManager);
        View torch = activity.findViewById(R.id.barcode_flashlight);

        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // getCreatedFromResId shows which drawable the button's background was made from, so the
        // icon follows the torch state.
        assertEquals(R.drawable.flash_on, shadowOf(torch.getBackground()).getCreatedFromResId());
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flash_off, shadowOf(torch.getBackground()).getCreatedFromResId());
    }

    /**
     * An EAN-13 picked from the gallery is decoded, looked up on the product server and shown by
     * ItemShowActivity; a picture with no code opens DecodeFailActivity.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureIsDecodedAndLookedUp() throws Exception {
        // Started before the pick because the product lookup goes out over the network during
        // pick.
        StubServer.start();
        PreviewActivity activity = start(Robolectric.buildActivity(PreviewActivity.class));
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);

        // The EAN-13 picture is 380×160 pixels; the product screen carries the looked-up item as a
        // serializable extra.
        Intent product = pick(activity, picture(new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 380, 160)));
        assertEquals(ItemShowActivity.class.getName(), product.getComponent().getClassName());
        BarcodeDO item = (BarcodeDO) product.getSerializableExtra("info");
        assertEquals("6901234567892", item.getBarcode());
        ItemShowActivity show = start(Robolectric.buildActivity(ItemShowActivity.class, product));
        assertEquals("矿泉水 550ml", ((TextView) show.findViewById(R.id.itemshow_name)).getText().toString());

        // A new BitMatrix has no set bits, so the picture is plain white and holds no code.
        Intent fail = pick(activity, picture(new BitMatrix(380, 160)));
        assertEquals(DecodeFailActivity.class.getName(), fail.getComponent().getClassName());
    }

    /** A contact QR code opens the name card, which dials a number and adds the contact. */
    @Test
    public void contactCodeOpensNameCard() {
        PreviewActivity activity = start(Robolectric.buildActivity(PreviewActivity.class));
        activity.handleBarcodeFound(new BarcodeInfo(new com.qihoo360.barcode.libs.inner.BarcodeInfo(new Result(
                "MECARD:N:Wang,Lei;TEL:13800138000;EMAIL:lei@example.com;ADR:Beijing;;", null, null,
                BarcodeFormat.QR_CODE))));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameCardActivity.class.getName(), card.getComponent().getClassName());

        NameCardActivity nameCard = start(Robolectric.buildActivity(NameCardActivity.class, card));
        String name = ((TextView) nameCard.findViewById(R.id.namecard_name)).getText().toString();
        assertTrue(name, name.contains("Lei") && name.contains("Wang"));
        ListView phones = (ListView) nameCard.findViewById(R.id.namecard_phonelist);
        // getView(0) builds the first phone row; its button dials that number.
        phones.getAdapter().getView(0, null, phones)
                .findViewById(R.id.namecard_listview_item_with_button_bn).performClick();
        Intent dial = shadowOf(nameCard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        nameCard.findViewById(R.id.namecard_add).performClick();
        Intent add = shadowOf(nameCard).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        // The contact being added takes the same name the card shows.
        assertEquals(name, add.getStringExtra("name"));
        assertEquals("13800138000", add.getStringExtra("phone"));
        assertEquals("lei@example.com", add.getStringExtra("email"));
    }

    /**
     * setup runs create, start and resume; the controller is kept for teardown.
     */
    private <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller.setup());
        return controller.get();
    }

    private static void surfaceCreated(PreviewActivity activity) {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Runs whatever the surface callbacks posted, such as opening the camera or showing an
        // error dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the PNG from the gallery; the screen the decoded result opens. */
    private static Intent pick(PreviewActivity activity, final byte[] png) throws Exception {
        // The PNG's length is put into the URI, so the two pictures in one test get different URIs
        // as long as their sizes differ.
        Uri uri = Uri.parse("content://media/external/images/media/" + png.length);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        activity.findViewById(R.id.view_select_picture).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivers the gallery's answer to the scanner's onActivityResult with the picture URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));

        // Decoded on a worker thread, looked up through Volley's threads.
        Intent started = null;
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper so results from the worker and
        // network threads are delivered.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /** The code black on white, as a PNG (the barcode service tests use it too). */
    public static byte[] picture(BitMatrix code) {
        // One pixel per module: the picture is exactly the matrix size.
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The camera service refuses: another app holds the camera. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }
}
