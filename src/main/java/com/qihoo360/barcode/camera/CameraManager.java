/*
 * Owns one camera instance and wraps its lifecycle: open with parameters and preview surface,
 * start and stop preview, autofocus, one-shot frame callbacks and close. The preview size comes
 * from CameraConfig, filled in during openCamera, so getCameraResolution and decodeBitmap depend
 * on a successful openCamera. The isPreviewing flag gates focus and frame requests so they reach
 * the camera only while a preview runs. decodeBitmap hands a preview frame to the barcode decoder,
 * limited to a crop rectangle from the IScanFrameBuilder and clamped to the frame.
 */
package com.qihoo360.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.qihoo360.barcode.libs.BarcodeDecodeLoader;
import com.qihoo360.barcode.libs.IBarcodeInfo;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;
import com.qihoo360.barcode.utils.CameraUtil;

import java.util.Collection;

public class CameraManager {

    private Camera mCamera;
    private boolean isPreviewing;

    private final CameraConfig mConfig;
    private final BarcodeDecodeLoader mDecoder;
    private final IScanFrameBuilder mFrameBuilder;

    /**
     * Scratch rectangles reused by every decodeBitmap call, so no Rect is allocated per frame.
     */
    private final Rect mTempRect1 = new Rect();
    private final Rect mTempRect2 = new Rect();

    public CameraManager(Context context, IScanFrameBuilder frameBuilder) {
        mConfig = new CameraConfig(context);
        mFrameBuilder = frameBuilder;
        ClassLoader cl = getClass().getClassLoader();
        // The decoder library is initialised with this class's loader before the loader object is
        // created.
        BarcodeServiceImplement.initDecoder(context, cl);
        mDecoder = new BarcodeDecodeLoader(null);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     * @return 0 on success, 1 if the camera could not be opened, 2 if it is already open
     */
    public int openCamera(SurfaceHolder holder, int w, int h) {
        // A second open leaves the existing camera in place and returns 2.
        if (mCamera != null) {
            return 2;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                // Camera.open returns null when the device has no back-facing camera; this routes
                // that case into the same failure path as an exception.
                throw new NullPointerException();
            }
        } catch (Exception e) {
            return 1;
        }
        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
            if (parameters == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            // Each later failure releases the camera and nulls mCamera, so a later openCamera can
            // try again.
            mCamera.release();
            mCamera = null;
            return 1;
        }
        // Must run before setDesiredCameraParameters, which reads the resolution chosen here.
        mConfig.init(parameters, w, h);
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (Throwable ignored) {
            mCamera.release();
            mCamera = null;
            return 1;
        }
        // Focus mode and preview size are applied after the surface is attached; failures inside
        // are swallowed, so openCamera still returns 0.
        setDesiredCameraParameters(mCamera);
        return 0;
    }

    public boolean isCameraRunning() {
        return (mCamera != null);
    }

    public void closeCamera() {
        // Stops preview before releasing, which also clears isPreviewing.
        stopPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void setDisplayOrientaion(Context context) {
        // A device-specific orientation helper is tried first; the generic one runs only if it
        // returns false and portrait is supported.
        if (!CameraUtil.setDisplayOrientationForMeizuM9(context, mCamera)) {
            if (CameraUtil.isSupportPortraitScreen() && mCamera != null) {
                CameraUtil.setDisplayOrientation(context, mCamera);
            }
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public void startPreview() {
        if (mCamera != null && !isPreviewing) {
            mCamera.startPreview();
            isPreviewing = true;
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public void stopPreview() {
        if (mCamera != null && isPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (Throwable ignored) {
                // ignore
            }

        }
        // Cleared even when the camera is null or stopPreview throws, so startPreview can run
        // again after a new open.
        isPreviewing = false;
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     */
    public void requestAutoFocus(Camera.AutoFocusCallback callback, OnAutofocusFailListener listener) {
        if (mCamera != null && isPreviewing) {
            try {
                // Any throwable from autoFocus is reported through the optional listener instead
                // of propagating.
                mCamera.autoFocus(callback);
            } catch (Throwable ignored) {
                if (listener != null) {
                    listener.onAutofocusFail();
                }
            }
        }
    }

    /**
     * Asks the camera hardware to perform request callback at the next frames.
     */
    public void requestNextFrame(Camera.PreviewCallback callback) {
        if (mCamera != null && isPreviewing) {
            // The callback fires for one frame only, so callers must ask again for each frame they
            // want.
            mCamera.setOneShotPreviewCallback(callback);
        }
    }

    public final Point getCameraResolution() {
        return mConfig.getCameraResolution();
    }

    public void setDesiredCameraParameters(Camera theCamera) {
         // set parameters
        Camera.Parameters parameters = theCamera.getParameters();
        if (parameters == null) {
            return;
        }
        // set auto-focus
        String autoFocusMode = findValue(parameters.getSupportedFocusModes(),
                Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO);
        if (autoFocusMode != null) {
            parameters.setFocusMode(autoFocusMode);
        }

        // set preview size
        Point cameraResolution = mConfig.getCameraResolution();
        try {
            // If no resolution was chosen or the camera rejects the size, the exception is
            // swallowed and the earlier parameters stay.
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            theCamera.setParameters(parameters);
        } catch (Throwable ignored) {
            // ignore
        }
    }

    /**
     * Returns the first entry of wanted that available contains, in wanted's order, or null when
     * available is null or holds none of them.
     */
    private static final String findValue(final Collection<String> available, final String... wanted) {
        if (null != available) {
            for (String want : wanted) {
                if (available.contains(want)) {
                    return want;
                }
            }
        }
        return null;
    }

    public final void setType(int expected) {
        mDecoder.getDecoder().setType(expected);
    }

    /**
     * Returns null for null or empty data or when decoding throws. The frame is taken to be at
     * camera resolution; the builder maps the full-frame rect to a crop, and a crop reaching
     * outside the frame is replaced by the whole frame. For example, with a 640x480 frame a crop
     * of (100,100,700,400) passes the right edge, so (0,0,640,480) is decoded.
     */
    public final IBarcodeInfo decodeBitmap(byte[] data) {
        IBarcodeInfo barcode = null;
        if (data != null && data.length > 0) {
            Point resolution = mConfig.getCameraResolution();
            int resX = resolution.x;
            int resY = resolution.y;
            mTempRect1.set(0, 0, resolution.x, resolution.y);
            mFrameBuilder.onBuildCrop(mTempRect1, mTempRect2);
            if (!mTempRect1.contains(mTempRect2)) {
                mTempRect2.set(mTempRect1);
            }
            Rect crop = mTempRect2;
            try {
                barcode = mDecoder.getDecoder().decode(data, resX, resY, crop);
            } catch (Throwable ignored) {
                // ignore
            }
        }
        return barcode;
    }

    /**
     * Fills cropRect from the frame-sized viewfinderRect; decodeBitmap reads cropRect after this
     * returns.
     */
    public interface IScanFrameBuilder {
        void onBuildCrop(Rect viewfinderRect, Rect cropRect);
    }

    /**
     * Called when requestAutoFocus catches an error from the camera.
     */
    public interface OnAutofocusFailListener {
        void onAutofocusFail();
    }
}
