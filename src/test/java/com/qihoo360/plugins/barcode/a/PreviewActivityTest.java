/*
 * Runs the scanner activity under Robolectric along two paths to a result. In the first, a fake
 * camera frame holding a QR code goes through the preview callback, the decode thread and the main
 * thread, ending with a text screen. In the second, a decoded domain is handed straight to
 * handleBarcodeFound and opened as a web link. nv21WithQrCode builds the frame so that the code
 * lies inside the area the scanner crops for decoding.
 */
package com.qihoo360.plugins.barcode.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.saoma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewActivityTest {

    /**
     * A preview frame holding a QR code inside the scan frame is decoded on the decode thread
     * (EAN-13 first, then 2-D codes) and its plain text is shown by TextShowActivity.
     */
    @Test
    public void scannedQrTextOpensTextScreen() throws Exception {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface);
        // Calling the surface callbacks by hand stands in for the surface appearing, which is when
        // the scanner opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();

        Field cameraField = activity.mCameraManager.getClass().getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(activity.mCameraManager);
        // The preview size and the framing rect are needed so that the frame has the camera's
        // layout and the code lands where the decoder looks.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect rect = activity.mCameraManager.getPreviewFramingRect();
        shadowOf(camera).invokePreviewCallback(
                nv21WithQrCode("Hello barcode 42", size.width, size.height, rect));
        // The decode thread's looper runs first; its result is posted to the main looper, which
        // runs next and starts the screen.
        shadowOf(activity.mDecodeHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TextShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Hello barcode 42", started.getStringExtra("info"));
    }

    /**
     * A bare domain is opened as an http URL through the app's mso_minimal://loadurl link.
     */
    @Test
    public void scannedDomainOpensInBrowser() throws Exception {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        activity.handleBarcodeFound(new BarcodeInfo(new com.qihoo360.barcode.libs.inner.BarcodeInfo(
                new Result("www.example.com", null, null, BarcodeFormat.QR_CODE))));

        // The URL is handed over from a worker thread.
        Intent started = null;
        // Polls for up to 100 × 20 ms = 2 s, idling the main looper so work posted from the worker
        // thread runs.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("mso_minimal://loadurl?url=http://www.example.com", started.getDataString());
    }

    /**
     * An NV21 frame (white, grey chroma) with the code drawn black and centred in rect.
     */
    private static byte[] nv21WithQrCode(String text, int width, int height, Rect rect) throws Exception {
        // NV21 is a full luma plane followed by interleaved chroma at a quarter resolution for
        // each channel. For a 640×480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 0xFF makes every pixel white.
        Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        // Chroma 0x80 is neutral, so the picture has no colour.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // The code is drawn square, using the shorter side of the rect.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Centres the matrix in the rect. For example, a rect 400 wide holding a 300-wide code
        // gives left = rect.left + 50.
        int left = rect.left + (rect.width() - code.getWidth()) / 2;
        int top = rect.top + (rect.height() - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luma plane is written, at row × width + column; dark modules become
                    // black.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
