/*
 * Owns the camera and the barcode decoder for a scan session. openCamera opens the camera, feeds
 * its parameters to CameraConfig, attaches the preview surface, applies focus and preview size,
 * and caches the frame rectangles. Preview, autofocus, one-shot frame and torch calls then act on
 * that camera and return without effect when none is open. decodeBitmap hands a preview frame and
 * the preview-space frame rectangle to the decoder. closeCamera stops preview, releases the camera
 * and clears cached state so openCamera can run again.
 */
package com.qihoo360.barcode.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.qihoo360.barcode.libs.BarcodeDecodeLoader;
import com.qihoo360.barcode.libs.IBarcodeDecoder;
import com.qihoo360.barcode.libs.IBarcodeInfo;
import com.qihoo360.barcode.ui.svc.BarcodeServiceImplement;

import java.util.Collection;

public class CameraManager {

    public interface OnAutofocusFailListener {
        public void onAutofocusFail();
    }

    private final CameraConfig mConfig;

    private final BarcodeDecodeLoader mDecoder;

    private Camera mCamera;

    private final boolean mPortrait;

    /**
     * True between startPreview and stopPreview; autofocus and frame requests are ignored while it
     * is false.
     */
    private boolean isPreviewing;

    private int mDecodeType = 2;

    private boolean flashOn = false;

    /**
     * The decoder is set up through BarcodeServiceImplement.initDecoder with this class's loader
     * before the BarcodeDecodeLoader is built.
     */
    public CameraManager(Context mContext, boolean isPortrait) {
        mPortrait = isPortrait;
        mConfig = new CameraConfig(mContext, isPortrait);
        BarcodeServiceImplement.initDecoder(mContext, this.getClass().getClassLoader());
        mDecoder = new BarcodeDecodeLoader(null);


    }

    /**
     * Returns 0 on success, 1 when the camera, its parameters or its preview surface cannot be
     * set up, and 2 if a camera is already open.
     */
    public int openCamera(SurfaceHolder mHolder, int m_screen_width, int m_screen_height) {
        int errorCode = 0;
        if (mCamera != null) {
            return 2;
        }

        // Any exception, or a null camera, counts as failure and leaves mCamera null so
        // isCameraRunning reports false.
        try {
            mCamera = Camera.open();

            if (mCamera == null) {
                throw new NullPointerException();
            }

        } catch (Exception e) {
            errorCode = 1;
            mCamera = null;
            return errorCode;
        }

        Camera.Parameters params;
        try {
            params = mCamera.getParameters();
            if (params == null) {
                throw new NullPointerException();
            }

        } catch (Exception e) {
            errorCode = 1;
            mCamera.release();
            mCamera = null;
            return errorCode;
        }

        // Must come before setDesiredCameraParameters, which reads the preview resolution chosen
        // here.
        mConfig.init(params, mPortrait, m_screen_width, m_screen_height);

        try {
            // A failure here releases the camera and is reported as an error.
            mCamera.setPreviewDisplay(mHolder);
        } catch (Throwable t) {
            errorCode = 1;
            mCamera.release();
            mCamera = null;
            return errorCode;
        }

        // Failures inside are swallowed, so openCamera still returns 0 even if the preview size is
        // rejected.
        setDesiredCameraParameters(mCamera);

        // Cached copies served by getFramingRect and getPreviewFramingRect until closeCamera
        // clears them.
        framingRect = mConfig.getFramingRect();
        framingRectInPreview = mConfig.getFramingRectInPreview();
        errorCode = 0;
        return errorCode;
    }


    public boolean isCameraRunning() {
        return mCamera != null;
    }

    public void closeCamera() {
        // Runs while mCamera is still set, since stopPreview does nothing once it is null.
        stopPreview();

        flashOn = false;

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

        framingRect = null;
        framingRectInPreview = null;

        turnOffFlashLight();
    }

    public void startPreview() {

        if (mCamera == null) {
            return;
        }

        // A repeated call does not restart a preview that is already running.
        if (!isPreviewing) {
            mCamera.startPreview();
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && isPreviewing) {
            try {
                mCamera.stopPreview();
                isPreviewing = false;
            } catch (Throwable t) {
                // IGNORE
            }
        }
        // Cleared even when stopPreview threw, so a later startPreview calls the camera again.
        isPreviewing = false;
    }

    /**
     * Does nothing when there is no camera or preview is stopped. The fail listener, which may be
     * null, is called only when autoFocus itself throws.
     */
    public void requestAutoFocus(Camera.AutoFocusCallback autoFocusCallback, OnAutofocusFailListener fail) {
        if (mCamera != null && isPreviewing) {
            try {
                mCamera.autoFocus(autoFocusCallback);
            } catch (Throwable t) {
                if (fail != null) {
                    fail.onAutofocusFail();
                }
            }
        }
    }

    /**
     * The callback fires for a single frame, so it must be requested again for each frame to
     * decode.
     */
    public void requestNextFrame(Camera.PreviewCallback previewCallback) {
        if (mCamera != null && isPreviewing) {
            mCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    Rect framingRect;
    Rect framingRectInPreview;

    public Rect getFramingRect() {
        return framingRect;
    }

    public Rect getPreviewFramingRect() {
        return framingRectInPreview;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Sets torch mode, then reads the parameters back. flashOn and the result are true only if the
     * camera then reports torch mode. Any throw, including a null flash mode on the read-back,
     * returns false with flashOn cleared.
     */
    public boolean turnOnFlashLight() {

        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);

            if (mCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashOn = true;
                return true;
            } else {
                flashOn = false;
                return false;
            }
        } catch (Exception e) {
            flashOn = false;
            return false;
        } catch (Throwable t) {
            flashOn = false;
            return false;
        }
    }

    /**
     * Mirrors turnOnFlashLight, except that on any failure flashOn is set true, treating the light
     * as still on.
     */
    public boolean turnOffFlashLight() {

        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);

            if (mCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                flashOn = false;
                return true;
            } else {
                flashOn = true;
                return false;
            }
        } catch (Exception e) {
            flashOn = true;
            return false;
        } catch (Throwable t) {
            flashOn = true;
            return false;
        }
    }


    /**
     * Prefers auto focus, then macro, and keeps the current mode if neither is supported. Focus
     * mode and preview size go in one setParameters call, so if that call throws, neither is
     * applied.
     */
    public void setDesiredCameraParameters(Camera camera) {


        Camera.Parameters parameters = camera.getParameters();

        if (parameters == null) {
            return;
        }

        String focusMode = findValue(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_MACRO);
        if (focusMode != null) {
            parameters.setFocusMode(focusMode);
        }

        Point cameraResolution = mConfig.getCameraResolution();

        try {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            camera.setParameters(parameters);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Returns the first desired value, in argument order, that appears in availableValues; null
     * when none does or the collection is null.
     */
    private static String findValue(Collection<String> availableValues, String... desiredValues) {
        String result = null;
        if (availableValues != null) {
            for (String desiredValue : desiredValues) {
                if (availableValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * The general orientation call runs only when the device-specific CameraUtil helper returns
     * false, portrait is supported and a camera is open.
     */
    public void setDisplayOrientaion(Context context) {
        if (!CameraUtil.setDisplayOrientationForMeizuM9(context, mCamera) && CameraUtil.isSupportPortraitScreen()
                && mCamera != null) {
            CameraUtil.setDisplayOrientation(context, mCamera);
        }
    }

    public final int getType() {
        return mDecodeType;
    }

    public final void setType(int type) {
        mDecodeType = type;
        mDecoder.getDecoder().setType(type);
    }

    public final IBarcodeDecoder getDecoder() {
        return mDecoder.getDecoder();
    }


    /**
     * Returns null for null or empty data, when there is no preview frame rectangle, or when the
     * decoder throws. The data is decoded with the chosen camera resolution as width and height,
     * so it should be a preview frame of that size. openCamera must have initialised the config
     * first.
     */
    public final IBarcodeInfo decodeBitmap(byte[] data) {
        IBarcodeInfo result = null;

        if (data == null || data.length <= 0) {
            return result;
        }

        Rect rect = mConfig.getFramingRectInPreview();
        if (rect != null) {
            Point reso = mConfig.getCameraResolution();

            int width = reso.x;
            int height = reso.y;

            try {
                result = mDecoder.getDecoder().decode(data, width, height, rect);
            } catch (Throwable t) {
                // IGNORE
            }

        }

        return result;
    }


}
