/*
 * Runs a camera barcode scanner: it drives the preview surface, a repeating scan-line animation
 * and a frame loop that hands preview frames to a background decode thread until one decodes. The
 * surface callback sets mIsSurfacePresent, which gates requestControlPreview and startScanning.
 * startScanning opens the camera, then doPreview starts the preview, the autofocus cycle and the
 * first frame request. Each undecoded frame asks for the next one. A decoded result is posted back
 * to the UI handler, which stops scanning and dispatches the content to the matching action.
 */
package com.qihoo360.barcode.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.client.android.wifi.WifiConnectListener;
import com.qihoo360.barcode.camera.CameraManager;
import com.qihoo360.barcode.imports.AssistStatUtils;
import com.qihoo360.barcode.imports.Toast;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.IBarcodeInfo;
import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.v.MySurfaceView;
import com.qihoo360.barcode.utils.CameraUtil;
import com.qihoo360.saoma.R;

public class BarcodeScanController {

    private static final String TAG = "BARCODE." + BarcodeScanController.class.getSimpleName();

    /**
     * Used as the duration of one full scan-line sweep, not as a delay.
     */
    private final int mScanDelayTime = 5000; // ms

    private static final int MSG_REQUEST_AUTOFOCUS = 1;
    private static final int MSG_REQUEST_FRAME = 2;
    private static final int MSG_BARCODE_RESULT = 3;
    private static final int MSG_DECODE_IMAGE = 4;
    private static final int MSG_CONTROL_PREVIEW = 5;
    
    private static final boolean USE_ASYNC_START_ACTIVITY = false;

    private final ViewGroup mLayout;
    /**
     * Set once the scan layout's first measured size is captured, so later setOneD calls resize
     * from that original size.
     */
    private boolean mScanFrameInitialized = false;
    private int mScanLayoutWidth;
    private int mScanLayoutHeight;
    CameraManager mCameraManager;

    MySurfaceView mSurface;
    View mScanLayout;
    private ImageView mScanCursor;
    private View mFillView;

    final Context mContext;

    private HandlerThread mDecodeThread;
    final Handler mUiHandler;
    Handler mDecodeHandler;

    private Interpolator mScanInterpolator;
    private Animation mScanAnimation;

    /**
     * Set by SurfaceHolderCallbackImpl; startScanning and requestControlPreview(true) do nothing
     * while it is false.
     */
    boolean mIsSurfacePresent; //预览 Surface 是否已创建。
    /**
     * Keeps startScanning from opening the camera twice and keeps the autofocus message repeating;
     * cleared by stopScanning and by a failed doPreview.
     */
    boolean mIsPreviewing; //是否正在预览
    /**
     * Target surface size from evalSurfaceSize; it keeps its previous value whenever that method
     * returns early.
     */
    private final Point mSurfaceSize = new Point();
    private final Rect mSurfaceRect = new Rect();

    private SurfaceHolder.Callback mSurfaceHolderCallback;

    final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) { // 自动对焦完成时触发。
            // Autofocus completion also drives frame requests, so a frame is requested after every
            // focus attempt.
            requestFrameData();
        }
    };

    final CameraManager.OnAutofocusFailListener mAutoFocuFailListener = new CameraManager.OnAutofocusFailListener() {

        @Override
        public void onAutofocusFail() {
            // A failed focus still requests a frame, so the decode loop keeps going without focus.
            requestFrameData();
        }
    };

    final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Null after handleClose, so frames that arrive late after closing are dropped.
            if (mDecodeHandler != null) {
                // Moves the raw preview bytes to the decode thread so decoding never blocks the UI
                // thread.
                mDecodeHandler.obtainMessage(MSG_DECODE_IMAGE, data).sendToTarget();
            }
        }
    };

    public BarcodeScanController(Context context, ViewGroup container) {
        mContext = context;
        mLayout = container;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread with a Looper, normally the main thread.
        mUiHandler = new UiHandler();
        handleInit();
    }

    public final void close() {
        handleClose();
    }

    public final void stopPreview() {
        mCameraManager.stopPreview();
        mSurface.setFrame(null);
    }

    public final void setOneD(boolean oneD) {
        if (mCameraManager != null) {
            // Passes 1 for one-dimensional mode and 2 otherwise.
            mCameraManager.setType(oneD ? 1 : 2);
        }
        if (mScanLayout != null) {
            if (!mScanFrameInitialized) {
                mScanFrameInitialized = true;
                mScanLayoutWidth = mScanLayout.getWidth();
                mScanLayoutHeight = mScanLayout.getHeight();
            }
            ViewGroup.LayoutParams lp = mScanLayout.getLayoutParams();
            if (lp != null) {
                lp.width = mScanLayoutWidth;
                if (oneD) {
                    // One-D mode keeps the original width and uses 0.618 of the original height.
                    // For example, a 600x600 layout becomes 600x370 (600*618/1000 = 370.8,
                    // truncated).
                    lp.height = mScanLayoutHeight * 618 / 1000;
                } else {
                    // Two-D mode makes the frame square, using the original width, e.g. 600x600.
                    lp.height = mScanLayoutWidth;
                }
                mScanLayout.setLayoutParams(lp);
                setScanCursorHeight(lp.height);
            }
        }
        if (mSurface != null && mScanLayout != null) {
            mSurface.setFrame(mScanLayout);
        }
    }

    public final void handleConfigurationChanged(Configuration newConfig) {
        mCameraManager.stopPreview();
        mCameraManager.setDisplayOrientaion(mContext);
        try {
            // Errors on restart are swallowed, so a failed restart leaves the preview stopped but
            // still resizes the surface.
            mCameraManager.startPreview();
        } catch (Throwable t) {
        }
        evalSurfaceSize(mSurfaceSize);
        updateSurfaceSize();
        mSurface.invalidate();
    }

    private final void handleInit() {
        mCameraManager = new CameraManager(mContext, new ScanFrameBuilder());
        initHandlers();
        requestStart();
    }

    private final void handleClose() {
        // Stops the preview before closing the camera and quitting the decode thread.
        requestControlPreview(false);
        mCameraManager.closeCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
        }
        mDecodeThread = null;
        // Clearing the handler matters because the preview callback and frame loop check it to
        // stop posting to a dead thread.
        mDecodeHandler = null;
    }

    private final void initHandlers() {
        // Only one decode thread is created per handler lifetime.
        if (mDecodeHandler == null) {
            mDecodeThread = new HandlerThread("decode");
            mDecodeThread.start();
            Looper looper = mDecodeThread.getLooper();
            mDecodeHandler = new DecodeHandler(looper);
        }
    }

    /**
     * Sizes the preview surface so its shorter side spans the scan layout plus a 16-pixel margin
     * on each side, and keeps the camera's aspect ratio. For example, camera 1280x720 at rotation
     * 0 with a 600-wide layout gives x = 632 and y = 1280*632/720 = 1123. Any non-positive size
     * leaves point unchanged.
     */
    private final void evalSurfaceSize(Point point) {
        Point cameraSize = mCameraManager.getCameraResolution();
        if (cameraSize == null) {
            return;
        }
        int cw = cameraSize.x;
        int ch = cameraSize.y;
        int vw = mScanLayout.getWidth();
        int vh = mScanLayout.getHeight();
        if (cw <= 0 || ch <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        int rotation = CameraUtil.getDisplayRotation(mContext);
        int sw;
        int sh;
        // For rotation 0 or 2 the camera dimensions are used as they are; otherwise width and
        // height are swapped.
        if (rotation == 0 || rotation == 2) {
            sw = cw;
            sh = ch;
        } else {
            sw = ch;
            sh = cw;
        }
        if (sw <= 0 || sh <= 0) {
            return;
        }
        int x;
        int y;
        vw = mScanLayout.getWidth();
        vh = mScanLayout.getHeight();
        if (vw <= 0) {
            return;
        }
        int l = 16;
        if (rotation == 0 || rotation == 2) {
            x = vw + l * 2;
            y = (int) ((float) sw * x / sh);
        } else {
            y = vw + l * 2;
            x = (int) ((float) sh * y / sw);
        }
        point.x = x;
        point.y = y;
    }

    private final void updateSurfaceSize() {
        // Builds new FrameLayout params each time, centered in the parent at the computed surface
        // size.
        FrameLayout.LayoutParams lp = null;
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(mSurfaceSize.x, mSurfaceSize.y);
        }
        lp.gravity = Gravity.CENTER;
        mSurface.setLayoutParams(lp);
    }

    private final void updateFillView() {
        FrameLayout.LayoutParams lp = null;
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(mSurfaceSize.x, mSurfaceSize.y);
        }
        lp.gravity = Gravity.CENTER;
        mFillView.setLayoutParams(lp);
    }

    private final void requestStart() {
        // Before the surface exists, only the callback is registered; the preview starts later
        // from surfaceCreated.
        if (!mIsSurfacePresent) {
            if (mSurfaceHolderCallback == null) {
                mSurfaceHolderCallback = new SurfaceHolderCallbackImpl();
                SurfaceHolder holder = mSurface.getHolder();
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                holder.addCallback(mSurfaceHolderCallback);
            }
        } else {
            BarcodeScanController.this.requestControlPreview(true);
        }
    }

    final void requestControlPreview(boolean enable){
        // Stopping is always allowed, while starting needs a live surface.
        if (!enable || mIsSurfacePresent) {
            if (enable) {
                startScanning();
            } else {
                stopScanning();
            }
        }
    }
    
    final void startScanning() {
        if (!mIsSurfacePresent || mIsPreviewing) {
            return;
        }
        int ret;
        SurfaceHolder holder = mSurface.getHolder();
        if (holder == null) {
            return;
        }
        // Opens the camera against the surface's current pixel size; any nonzero return aborts
        // with mIsPreviewing still false.
        ret = mCameraManager.openCamera(holder, mSurface.getWidth(), mSurface.getHeight());
        if (ret != 0) {
            return;
        }
        if (!mCameraManager.isCameraRunning()) {
            return;
        }
        // Set before doPreview, which resets it if the preview fails to start.
        mIsPreviewing = true;
        mCameraManager.setDisplayOrientaion(mContext);
        doSplitAnimation();
        doPreview();
        
    }

    private final void doSplitAnimation() {
        // Computes the surface rectangle in window coordinates, centered on the scan layout, and
        // matches the fill view to the surface size. It also stretches the scan cursor to the
        // layout's full height.
        evalSurfaceSize(mSurfaceSize);
        int[] location = mTempLocation;
        mScanLayout.getLocationInWindow(location);
        mSurfaceRect.left = location[0] + (mScanLayout.getWidth() - mSurfaceSize.x) / 2;
        mSurfaceRect.right = mSurfaceRect.left + mSurfaceSize.x;
        mSurfaceRect.top = location[1] + (mScanLayout.getHeight() - mSurfaceSize.y) / 2;
        mSurfaceRect.bottom = mSurfaceRect.top + mSurfaceSize.y;
        updateFillView();
        setScanCursorHeight(mScanLayout.getHeight());
    }
    
    private final void doPreview() {
        // If startPreview throws, the camera is closed. The layout, animation and frame requests
        // below are then skipped.
        if (!mCameraManager.isCameraRunning()) {
            return;
        }
        boolean previewStarted = false;
        try {
            mCameraManager.startPreview();
            previewStarted = true;
        } catch (Throwable t) {
        }
        if (!previewStarted) {
            try {
                mCameraManager.closeCamera();
            } catch (Throwable t) {
            }
            mIsPreviewing = false;
            return;
        }
        updateSurfaceSize();
        mSurface.setFrame(mScanLayout);
        startScanAnimation();
        // Starts the self-repeating autofocus cycle and, in parallel, the first frame request.
        mUiHandler.sendEmptyMessage(MSG_REQUEST_AUTOFOCUS);
        requestFrameData();
    }

    final void requestFrameData() {
        // Removing any pending request first merges overlapping requests from autofocus, focus
        // failure and decode misses into one.
        mUiHandler.removeMessages(MSG_REQUEST_FRAME);
        mUiHandler.sendMessageDelayed(mUiHandler.obtainMessage(MSG_REQUEST_FRAME), 1);
    }

    final void stopScanning() {
        if (mIsPreviewing) {
            // The camera stays open; only the preview stops. Frame and autofocus messages already
            // queued can still arrive.
            mCameraManager.stopPreview();
            mIsPreviewing = false;
        }
    }

    private final void startScanAnimation() {
        if (mScanInterpolator == null) {
            mScanInterpolator = new ScanInterpolator();
        }
        if (mScanAnimation == null) {
            // Moves the cursor horizontally from 0 up to half the parent's width; the
            // interpolator's negative values also carry it to the opposite side.
            mScanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            mScanAnimation.setInterpolator(mScanInterpolator);
            mScanAnimation.setDuration(mScanDelayTime);
            mScanAnimation.setRepeatCount(Animation.INFINITE);
        }
        mScanCursor.startAnimation(mScanAnimation);
    }
    
    final void handleBarcodeFound(BarcodeInfo bi) {
        if (bi == null) {
            return;
        }
        // Scanning stops before dispatch, so each decode produces one action.
        stopScanning();
        if (bi.isOneD()) {
            // Logs a statistics event whose code differs for one-D and other barcodes.
            AssistStatUtils.log(mContext.getApplicationContext(), 621);
        } else {
            AssistStatUtils.log(mContext.getApplicationContext(), 620);
        }
        // The checks run in this order, and the first match wins. Only the Wi-Fi branch restarts
        // scanning itself, once the connection succeeds or fails.
        if (bi.isMarket()) {
            String str = bi.getMarketUri();
            Barcode.startMarket(mContext, str);
        } else if (bi.isMailTo()) {
            Barcode.startMailTo(mContext, bi);
        } else if (bi.isSmsTo()) {
            Barcode.startSmsTo(mContext, bi);
        } else if (bi.isABR()) {
            Barcode.startResultActivity(mContext, bi, 0, 0);
        } else if (bi.isOneD()) {    
            Barcode.startBarCodeResultActivity(mContext, bi, 0, 0);
        } else if (bi.getWifi() != null) {
            Toast.makeText(mContext, R.string.bar_code_wifi_connecting, 1).show();
            Barcode.startConnectWifi(mContext, bi.getWifi(), new WifiConnectListener() {
                
                @Override
                public void onWifiConnected() {
                    Toast.makeText(mContext, R.string.bar_code_wifi_complete, 1).show();
                    // Both outcomes resume scanning, so the user can scan again without reopening
                    // the screen.
                    requestControlPreview(true);
                }
                
                @Override
                public void onWifiConnectFailure(int error) {
                    Toast.makeText(mContext, R.string.bar_code_wifi_error, 1).show();
                    requestControlPreview(true);
                }
            });
        } else {
            Barcode.startResultExActivity(mContext, bi, 0, 0);
        }
    }

    private final void setScanCursorHeight(int height) {
        ViewGroup.LayoutParams lp = mScanCursor.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            mScanCursor.setLayoutParams(lp);
        }
    }

    private final int[] mTempLocation = new int[2];

    class UiHandler extends Handler {

        UiHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REQUEST_AUTOFOCUS:
                mCameraManager.requestAutoFocus(mAutoFocusCallback, mAutoFocuFailListener);
                // Re-arms autofocus every 1500 ms only while previewing, so stopping the preview
                // ends the cycle after one more request.
                if(mIsPreviewing){ 
                    mUiHandler.sendEmptyMessageDelayed(MSG_REQUEST_AUTOFOCUS, 1500);
                }
                break;
            case MSG_REQUEST_FRAME:
                // Registers the callback for the next preview frame, which then feeds
                // MSG_DECODE_IMAGE.
                mCameraManager.requestNextFrame(mPreviewCallback);
                break;
            case MSG_BARCODE_RESULT:
                if (msg.obj != null) {
                    IBarcodeInfo barcodeInfo = (IBarcodeInfo) msg.obj;
                    BarcodeInfo bi = barcodeInfo != null ? new BarcodeInfo(barcodeInfo) : null;
                    handleBarcodeFound(bi);
                }
                break;
            case MSG_CONTROL_PREVIEW:
                if (msg.arg1 == 0) {
                    stopScanning();
                } else {
                    startScanning();
                }
                break;
            }
        }
    }

    class DecodeHandler extends Handler {

        DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DECODE_IMAGE:
                // Runs on the decode thread; a null result means no barcode was found in this
                // frame.
                IBarcodeInfo barcode = mCameraManager.decodeBitmap((byte[]) msg.obj);
                if (barcode == null) {
                    // A miss immediately asks for another frame, which keeps the scan loop
                    // running.
                    requestFrameData();
                } else {
                    // A hit is handed to the UI thread, which does not request further frames.
                    mUiHandler.obtainMessage(MSG_BARCODE_RESULT, barcode).sendToTarget();
                }
                break;
            }
        }
    }

    class ScanFrameBuilder implements CameraManager.IScanFrameBuilder {

        @Override
        public void onBuildCrop(Rect frame, Rect crop) {
            int sw = mSurface.getWidth();
            int sh = mSurface.getHeight();
            if (sw <= 0 || sh <= 0) {
                return;
            }
            int vw = mScanLayout.getWidth();
            int vh = mScanLayout.getHeight();
            if (vw <= 0 || vh <= 0) {
                return;
            }
            int fw = frame.width();
            int fh = frame.height();
            if (fw <= 0 || fh <= 0) {
                return;
            }
            int w;
            int h;
            if (sw >= sh) {
                w = (int) (fw * ((float) vw / sw));
                h = (int) (fh * ((float) vh / sh));
            } else {
                w = (int) (fw * ((float) vh / sh));
                h = (int) (fh * ((float) vw / sw));
            }
            crop.left = (fw - w) / 2;
            crop.right = (fw + w) / 2;
            crop.top = (fh - h) / 2;
            crop.bottom = (fh + h) / 2;
        }
    }

    class ScanInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            if (input < 0.25) {
                return input * 4.0f;
            } else if (input < 0.50) {
                return (0.50f - input) * 4.0f;
            } else if (input < 0.75) {
                return (0.50f - input) * 4.0f;
            } else {
                return (input - 1.0f) * 4.0f;
            }
        }
    }

    class SurfaceHolderCallbackImpl implements SurfaceHolder.Callback {
        
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only clears the flag; it does not stop the preview.
            mIsSurfacePresent = false;
        }
        
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Starts the preview once for each time the surface appears, even if creation is
            // reported twice.
            if (!mIsSurfacePresent) {
                mIsSurfacePresent = true;
                BarcodeScanController.this.requestControlPreview(true);
            }
        }
        
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        }
    }

}
