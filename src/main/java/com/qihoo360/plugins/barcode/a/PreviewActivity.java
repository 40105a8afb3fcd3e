/*
 * Camera scanning screen that ties the camera, two handlers and the result screens together.
 * Lifecycle calls and surface callbacks route start and stop requests through
 * requestControlPreview onto the main-thread UiHandler. A started preview loops autofocus and
 * single-frame requests there, and each frame is decoded on the "decode" HandlerThread by
 * DecodeHandler. A picture chosen from the album is decoded on its own thread by
 * DecodeFileRunnable instead, and mIsDecodePicture holds live preview off meanwhile. Every decoded
 * result ends in handleBarcodeFound, which opens a screen suited to the content.
 */
package com.qihoo360.plugins.barcode.a;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.utils.MediaUtils;
import com.qihoo360.barcode.ui.v.MaskView;
import com.qihoo360.barcode.ui.v.MySurfaceView;
import com.qihoo360.barcode.utils.CameraManager;
import com.qihoo360.barcode.utils.CameraUtil;
import com.qihoo360.plugins.barcode.a.coder.Coder;
import com.qihoo360.plugins.barcode.a.kuaipai.BarcodeDO;
import com.qihoo360.plugins.barcode.a.kuaipai.KuaipaiDataGainer;
import com.qihoo360.plugins.barcode.a.kuaipai.OnBarcodeQueryListener;
import com.qihoo360.saoma.R;
import com.qihoo360.saoma.WeixinActivity;

import java.util.regex.Pattern;

/**
 * 二维码扫描Activity，该Activity启动后直接打开摄像头扫描二维码/条形码， 如果扫描成功则显示扫描结果。
 */
public class PreviewActivity extends SafeBarcodeActivity implements OnBarcodeQueryListener {
    /**
     * Request code for the album picker; onActivityResult matches it to send the chosen picture to
     * decoding.
     */
    static private final int REQUEST_CODE_BROWSE_PICTURE = 1;

    /**
     * Message numbers. UiHandler and DecodeHandler switch on the same values written as literals,
     * so both sides must change together.
     */
    private final static int MSG_REQUEST_AUTOFOCUS = 1;
    private final static int MSG_REQUEST_FRAME = 2;
    private final static int MSG_BARCODE_RESULT = 3;
    private final static int MSG_PICTURE_BARCODE_RESULT = 4;
    private final static int MSG_DECODE_IMAGE = 5;
    private final static int MSG_CONTROL_PREVIEW = 6;
    private final static int MSG_START_MAIN_UI = 7;

    private final static int MSG_CLEAN_BLACK_BG = 255;

    private final static int MSG_STOP_PREVIEW = 9;

    /**
     * Created in a field initializer on the main thread, so it runs on the main looper; the decode
     * and picture threads post their results here.
     */
    final Handler mUiHandler = new UiHandler(this);
    CameraManager mCameraManager;

    /**
     * Handler on the "decode" HandlerThread. It is null after onDestroy, and onPreviewFrame and
     * stopScanning check for that.
     */
    Handler mDecodeHandler;

    /**
     * Follows the surface callbacks; requestControlPreview refuses to start the preview while it
     * is false.
     */
    boolean mIsSurfacePresent;
    /**
     * Set by startScanning, cleared by stopScanning or by DecodeHandler after a hit; it gates
     * frame posting and the 1.5 s refocus chain.
     */
    boolean mIsPreviewing;
    private boolean mIsOneDimBC = false;
    /**
     * True while the album picker is open or a picked picture is decoding; requestControlPreview
     * refuses to start the preview while it is set.
     */
    boolean mIsDecodePicture;
    /**
     * True from onCreate until onResume and again after onPause, so a surface created while paused
     * only produces a stop request.
     */
    boolean mPaused;
    private MySurfaceView mSurface;
    private MaskView mMaskView;
    CameraManager.OnAutofocusFailListener mAutoFocuFailListener;
    Camera.AutoFocusCallback mAutoFocusCallback;
    Camera.PreviewCallback mPreviewCallback;
    private SurfaceHolder.Callback mSurfaceHolderCallback;
    /**
     * Duration in ms of one scan-line animation cycle.
     */
    private final int mScanDelayTime = 5000;
    /**
     * Read by DecodeHandler; when false, frames are skipped but more frames are still requested.
     */
    boolean mEnableDecode = true;

    private HandlerThread mDecodeThread;
    /**
     * Pixels trimmed from the framing rect on each axis when sizing the scan views; read from a
     * dimension resource in onCreate.
     */
    private int mDiminish;
    private ImageView mBarCodeRound;
    private ImageView mBarCodeCenter;
    private FrameLayout mBarCodeCursor;

    private Interpolator mScanInterpolator;
    private Animation mScanAnimation;

    /**
     * Set once the black placeholder behind the surface starts fading; until then every preview
     * frame posts a clean message.
     */
    boolean isSurfaceBgCleared = false;
    /**
     * While true, onResume shows the album mask; threads started in onRestart and onActivityResult
     * clear it after 1 s or 2 s.
     */
    boolean hasResult = false;

    /**
     * Returns the "src" string extra, or null when there is no intent, no extra, or reading it
     * throws.
     */
    private String getIntentSrc() {
        String src = null;
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String extraSrc = intent.getStringExtra("src");
                if (extraSrc != null) {
                    src = extraSrc;
                }
            } catch (Throwable e) {

            }
        }
        return src;
    }

    /**
     * Reports the launch source to UrlCount only when one was given.
     */
    private void urlCount() {
        String src = getIntentSrc();
        if (src != null) {
            UrlCount.functionCount(src);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置窗口常量，使屏幕不能被锁住
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.barcode_preview_layout);

        initViews();

        urlCount();

        hasResult = false;

        // Paused until onResume, so surfaceCreated before that only sends a stop request.
        this.mPaused = true;

        hasShowFailMessage = false;

        // The camera itself is opened later, in initCamera.
        mCameraManager = new CameraManager(this, CameraUtil.isSupportPortraitScreen());
        // The next frame is requested whether focusing succeeded or not, which keeps the frame
        // loop going.
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                mUiHandler.sendEmptyMessage(MSG_REQUEST_FRAME);
            }
        };
        mPreviewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The flag check stops clean-background messages once the fade has begun.
                if (!isSurfaceBgCleared) {
                    mUiHandler.sendEmptyMessage(MSG_CLEAN_BLACK_BG);
                }
                // Frames are passed only while previewing and while the decode thread exists.
                // After a hit, DecodeHandler clears mIsPreviewing, so late frames are dropped
                // here.
                if (mIsPreviewing && mDecodeHandler != null) {
                    mDecodeHandler.obtainMessage(MSG_DECODE_IMAGE, data).sendToTarget();
                }
            }
        };

        mAutoFocuFailListener = new CameraManager.OnAutofocusFailListener() {
            @Override
            public void onAutofocusFail() {
                // 对焦失败，下一帧
                mUiHandler.sendEmptyMessage(MSG_REQUEST_FRAME);
            }
        };

        // Runs in onCreate, before any preview starts, so mDecodeHandler is ready when the first
        // frame arrives.
        initHandlers();

        mDiminish = (int) getResources().getDimension(
                R.dimen.barcode_scan_frame_diminish);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDecodeThread != null) {
            // Quitting the looper ends the decode thread; nulling the handler makes onPreviewFrame
            // and stopScanning skip decode work afterwards.
            mDecodeThread.quit();
        }
        mDecodeThread = null;
        mDecodeHandler = null;
    }

    /**
     * view没有界面且不显示时调用
     */
    @Override
    public void onStop() {
        super.onStop();
        // The camera is released whenever the screen is hidden; startScanning opens it again
        // through initCamera.
        mCameraManager.closeCamera();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Keeps the album mask visible through the onResume that follows. One second later the
        // thread clears the flag and asks the main-thread handler to hide the mask.
        hasResult = true;
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {

                }
                hasResult = false;
                previewMaskHandler.sendEmptyMessage(1);
            };
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasResult is true right after a restart or an activity result, so the mask stays up
        // until the delayed thread hides it.
        if (hasResult) {
            previewMaskHandler.sendEmptyMessage(0);
        } else {
            previewMaskHandler.sendEmptyMessage(1);
        }
        this.mPaused = false;
        // The flash icon is reset to off, matching onPause, which turned the flash off.
        findViewById(R.id.barcode_flashlight).setBackgroundResource(
                R.drawable.flash_off);
        requestStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stop goes through even though mPaused is now set, because requestControlPreview
        // never blocks stop requests.
        this.mPaused = true;
        mCameraManager.turnOffFlashLight();
        requestControlPreview(false);
        startScanCursor(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume, so the mask is shown there; this thread hides it
        // two seconds later.
        hasResult = true;
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (Exception e) {

                }
                hasResult = false;
                previewMaskHandler.sendEmptyMessage(1);
            }
        }.start();
        switch (requestCode) {
            case REQUEST_CODE_BROWSE_PICTURE: {
                // 浏览图片
                handleBrowsePicture(resultCode, data);

                // Asks to restart the live preview. The request is refused while a picked picture
                // is still decoding, because handleBrowsePicture then leaves mIsDecodePicture set.
                requestControlPreview(true);
            }
                break;
            default:
                // Any other request code hides the mask at once.
                previewMaskHandler.sendEmptyMessage(1);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void startScanning() {
        // Starts only when a surface exists and no preview is running. mIsPreviewing is set first
        // and cleared again if the preview cannot start.
        if (this.mIsSurfacePresent && !mIsPreviewing) {
            mIsPreviewing = true;
            initCamera(this.mSurface.getHolder());
            mCameraManager.setDisplayOrientaion(this);

            // If startPreview throws, the camera is closed, the failure dialog is shown and the
            // focus and frame requests below are skipped.
            boolean isPreviewStarted = false;
            try {
                mCameraManager.startPreview();
                isPreviewStarted = true;
            } catch (Throwable e) {

            }

            // 预览启动失败，关闭摄像头并提示
            if (!isPreviewStarted) {
                try {
                    mCameraManager.closeCamera();
                } catch (Throwable e) {

                }

                handleOpenCameraFailed();
                mIsPreviewing = false;
                return;
            }

            // 请求聚焦和获取帧
            mUiHandler.sendEmptyMessage(MSG_REQUEST_AUTOFOCUS);
            mUiHandler.sendEmptyMessage(MSG_REQUEST_FRAME);
        }
    }

    final void stopScanning() {
        // Does nothing when no preview is running, so repeated stop requests have no effect.
        if (mIsPreviewing) {
            try {
                if (mDecodeHandler != null) {
                    // Dropping queued frames keeps the decode thread from decoding after the stop.
                    mDecodeHandler.removeMessages(MSG_DECODE_IMAGE);
                }

            } catch (Throwable e) {

            }
            mUiHandler.removeMessages(MSG_REQUEST_FRAME);

            // Activity 正在关闭
            if (isFinishing()) {
                // While finishing, the preview is stopped here directly. Otherwise message 9
                // queues the stop on the decode thread, behind any frame being decoded there.
                mCameraManager.stopPreview();
            } else {
                try {
                    if (mDecodeHandler != null) {
                        mDecodeHandler.sendEmptyMessage(MSG_STOP_PREVIEW);
                    }
                } catch (Throwable e) {

                }

            }
            mIsPreviewing = false;
        }
    }

    /**
     * Opens the camera on the given holder at the surface's current size. Once the camera runs, it
     * sizes the scan views from the camera's framing rect. A null holder or a camera that does not
     * run goes to handleOpenCameraFailed.
     */
    private final void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            handleOpenCameraFailed();
        } else {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mCameraManager.openCamera(surfaceHolder,
                    mSurface.getWidth(), mSurface.getHeight());
            if (!mCameraManager.isCameraRunning()) {
                handleOpenCameraFailed();
            } else {
                // Runs only after the camera opened, because the layout sizes come from the
                // camera's framing rect. This branch adds the hint TextView only once, on the
                // first successful start.
                this.startScanCursor(true);
                this.setLayoutParams(this.mBarCodeCursor, 0);
                this.setLayoutParams(this.mBarCodeCenter, 0);
                this.setLayoutParamsH(this.mBarCodeRound, 0);
                this.mBarCodeCenter.setVisibility(View.VISIBLE);
                this.mBarCodeRound.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativelayout_for_hint);
                TextView textView = new TextView(this);
                textView.setTag("scan_hint");
                textView.setText("将二维码/条形码放入框内，即可自动扫描");
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.BELOW, R.id.barcode_layout);
                layoutParam.setMargins(0, 25, 0, 0);
                layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                if (relativeLayout.findViewWithTag("scan_hint") == null) {
                    relativeLayout.addView(textView, layoutParam);
                }
                // The mask receives the cursor layout as its frame after that layout was resized
                // above.
                this.mMaskView.setFrame(this.mBarCodeCursor);
            }
        }
    }

    /**
     * Sizes a view to the framing rect minus diminish and mDiminish on each axis; when mIsOneDimBC
     * is set, the height also loses a fifth of the rect's height. Example: a 600 by 600 rect with
     * mDiminish 20 and diminish 0 gives 580 by 580, or 580 wide by 460 high with mIsOneDimBC (600
     * - 0 - 20 - 120).
     */
    private final void setLayoutParams(View view, int diminish) {
        LayoutParams layoutParams = view.getLayoutParams();
        Rect framingRect = mCameraManager.getFramingRect();
        if (mIsOneDimBC) {
            int h = (int) (framingRect.height() * 0.2);
            layoutParams.height = framingRect.height() - diminish
                    - this.mDiminish - h;
        } else {
            layoutParams.height = framingRect.height() - diminish
                    - this.mDiminish;
        }

        layoutParams.width = framingRect.width() - diminish - this.mDiminish;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Reads the framing rect like setLayoutParams, but the last two assignments decide the result:
     * the view ends up as wide as its parent and as high as its own content.
     */
    private final void setLayoutParamsH(View view, int diminish) {
        LayoutParams layoutParams = view.getLayoutParams();
        Rect framingRect = mCameraManager.getFramingRect();
        if (mIsOneDimBC) {
            int h = (int) (framingRect.height() * 0.2);
            layoutParams.height = framingRect.height() - diminish
                    - this.mDiminish - h;
        } else {
            layoutParams.height = framingRect.height() - diminish
                    - this.mDiminish;
        }
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Lets the camera failure dialog appear at most once per activity instance; onCreate resets
     * it.
     */
    private boolean hasShowFailMessage = false;

    private final void handleOpenCameraFailed() {
        // Activity 已经退出
        if (isFinishing()) {
            return;
        }

        startScanCursor(false);

        // 提示用户打开摄像头失败
        if (hasShowFailMessage) {
            return;
        }

        // Set before showing, so a dialog that throws while building or showing is not tried
        // again.
        hasShowFailMessage = true;
        // 检查是否真的结束了
        if (isFinishing()) {
            return;
        }
        try {
            QihooDialog.Builder builder = new QihooDialog.Builder(this);
            builder.setCancelable(false);
            builder.show();
        } catch (Throwable e) {

        }

    }

    /**
     * Fades the black placeholder over the surface from full to half opacity in 200 ms, then hides
     * it. The flag makes later calls do nothing, which matters because several frames may have
     * queued a call before the first one ran.
     */
    final void cleanSurfaceBackGround() {
        if (!isSurfaceBgCleared) {
            isSurfaceBgCleared = true;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
            alphaAnimation.setDuration(200L);
            final View view = findViewById(R.id.surface_view_bg);
            // The view is set to GONE once the fade has finished playing.
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * With true, starts the scan line on mBarCodeRound. It is a translation from 0 to half the
     * parent's height, shaped by ScanInterpolator, 5 s per cycle, repeated forever. The
     * interpolator and animation are built on first use and reused on every later start.
     */
    private final void startScanCursor(boolean isStart) {
        if (isStart) {
            if (mScanInterpolator == null) {
                mScanInterpolator = new ScanInterpolator(this);
            }

            if (mScanAnimation == null) {
                mScanAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, 0.5f);
                mScanAnimation.setInterpolator(mScanInterpolator);
                mScanAnimation.setDuration(this.mScanDelayTime);
                mScanAnimation.setRepeatCount(Animation.INFINITE);
            }

            mBarCodeRound.startAnimation(mScanAnimation);

        }
    }

    /**
     * Binds the scan views and wires the album, back and flash buttons.
     */
    private final void initViews() {
        mBarCodeCursor = (FrameLayout) findViewById(R.id.barcode_layout);
        mBarCodeRound = (ImageView) findViewById(R.id.barcode_round);
        mBarCodeCenter = (ImageView) findViewById(R.id.barcode_center);
        mSurface = (MySurfaceView) findViewById(R.id.surface);
        mMaskView = (MaskView) findViewById(R.id.mask);

        findViewById(R.id.view_select_picture).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 打开相册
                        if (startBrowsePicture()) {
                            // Set so preview start requests are refused until handleBrowsePicture
                            // clears it. The thread shows the album mask 2 s later, covering the
                            // preview while the picker is up.
                            mIsDecodePicture = true;
                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(2000);
                                    } catch (Exception e) {

                                    }
                                    previewMaskHandler.sendEmptyMessage(0);
                                };
                            }.start();
                        }
                    }
                });

        findViewById(R.id.barcode_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        findViewById(R.id.barcode_flashlight).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon changes only when the CameraManager reports that the switch
                        // worked; otherwise a toast asks the user to retry.
                        if (mCameraManager.isFlashOn()) {
                            if (mCameraManager.turnOffFlashLight()) {
                                findViewById(R.id.barcode_flashlight)
                                        .setBackgroundResource(
                                                R.drawable.flash_off);
                            } else {
                                Toast.makeText(getApplicationContext(), "闪关灯关闭失败，请重试！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (mCameraManager.turnOnFlashLight()) {
                                findViewById(R.id.barcode_flashlight)
                                        .setBackgroundResource(
                                                R.drawable.flash_on);
                            } else {
                                Toast.makeText(getApplicationContext(), "闪关灯打开失败，请重试！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Bound at field initialization on the main thread, so the delayed worker threads can post to
     * it: 0 shows the album mask, 1 hides it.
     */
    Handler previewMaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                findViewById(R.id.preview_mask_for_album).setVisibility(
                        View.VISIBLE);
            } else if (msg.what == 1) {
                findViewById(R.id.preview_mask_for_album)
                        .setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts the "decode" HandlerThread and its DecodeHandler once. getLooper waits until that
     * thread's looper is ready.
     */
    private final void initHandlers() {
        if (mDecodeHandler == null) {
            mDecodeThread = new HandlerThread("decode");
            mDecodeThread.start();
            Looper mLooper = mDecodeThread.getLooper();
            mDecodeHandler = new DecodeHandler(this, mLooper);
        }
    }

    /**
     * On the first call without a surface, registers the surface callback, and surfaceCreated then
     * does the start. Once the callback is registered and still no surface is present, this does
     * nothing. When the surface already exists, it asks for a start directly.
     */
    private final void requestStart() {
        if (this.mIsSurfacePresent == false) {
            if (this.mSurfaceHolderCallback == null) {
                this.mSurfaceHolderCallback = new SurfaceHolderCallbackImpl(
                        this);
                SurfaceHolder surfaceHolder = this.mSurface.getHolder();
                surfaceHolder.addCallback(this.mSurfaceHolderCallback);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        } else {
            requestControlPreview(true);
        }
    }

    /**
     * Posts message 6 to UiHandler with arg1 1 to start or 0 to stop. Stop always goes through.
     * Start goes through only when the surface exists, the activity is not paused and no album
     * picture is pending. A queued message 6 is removed first, so a stop still waiting when a
     * start arrives is replaced by it.
     */
    final void requestControlPreview(boolean isStart) {
        if (isStart == false
                || (this.mIsSurfacePresent && !mPaused && !this.mIsDecodePicture)) {
            mUiHandler.removeMessages(MSG_CONTROL_PREVIEW);
            mUiHandler
                    .obtainMessage(MSG_CONTROL_PREVIEW, isStart ? 1 : 0, 0)
                    .sendToTarget();
        }
    }

    /**
     * 解析相册中图片
     */
    final boolean startBrowsePicture() {
        // The boolean decides in the click handler whether picture mode starts; the chosen picture
        // comes back through onActivityResult with this request code.
        return MediaUtils.startGetPicture(this, REQUEST_CODE_BROWSE_PICTURE);
    }

    /**
     * 选择图片返回
     */
    private final void handleBrowsePicture(int resultCode, Intent data) {
        // Cleared first so a cancel or any failure lets the preview restart; it is set again only
        // when decoding of the picked Uri has started.
        this.mIsDecodePicture = false;
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null) {
                try {
                    uri = data.getData();
                    if (uri != null) {
                        if (this.handleDecodePicture(uri)) {
                            this.mIsDecodePicture = true;
                        }
                    }
                } catch (Throwable e) {

                }

            }
        }
    }

    private final boolean handleDecodePicture(Uri uri) {
        if (this == null) {
            return false;
        }

        if (uri != null) {
            ContentResolver contentResolver = getContentResolver();
            // Decoding runs on a new thread; its result reaches UiHandler as message 4.
            new Thread(new DecodeFileRunnable(this, contentResolver, uri, this,
                    mUiHandler)).start();

        }
        return true;
    }

    /**
     * 解码图片失败
     */
    final void handleDecodePictureFileFail() {
        // Cleared before requestControlPreview, which would otherwise refuse to restart the
        // preview.
        this.mIsDecodePicture = false;
        if (!isFinishing()) {
            requestControlPreview(true);
            // 扫描失败
            Intent tmpIntent = new Intent(this, DecodeFailActivity.class);
            startActivity(tmpIntent);
        }
    }

    /**
     * 解码图片成功
     */
    final void handleDecodePictureFileSuccess(BarcodeInfo barcodeInfo) {
        // Cleared first for the same reason; the preview restart is requested even if handling the
        // result throws.
        this.mIsDecodePicture = false;
        if (!isFinishing()) {
            try {
                handleBarcodeFound(barcodeInfo);
            } catch (Throwable e) {

            }
            requestControlPreview(true);
        }
    }

    /**
     * Return codes of isUrl; 0 means neither.
     */
    private final static int URL = 1, DOMAIN = 2;
    /**
     * Case-insensitive http or https scheme followed by anything, matched against the whole
     * string.
     */
    private final static Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)" + // switch on case insensitive matching
                    "(" + // begin group for schema
                    "(?:http|https):\\/\\/" + ")" + "(.*)");
    private static int isUrl(String text) {
        if (!TextUtils.isEmpty(text) && text != null) {
            // domain pattern
            if (text.matches("(www\\.)?\\w+\\.com(\\.cn)?")) {
                return DOMAIN;
            } else if (!text.equals("http://")
                    && !text.equals("https://")
                    && ACCEPTED_URI_SCHEMA.matcher(text).matches()) {
                return URL;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Routes a result to a fitting screen, checked in this order: contact card, one-dimensional
     * code, two fixed URL prefixes sharing one activity, the gift-code page prefix, a URL or
     * domain, then plain text. A null result or a finishing activity is ignored.
     */
    final void handleBarcodeFound(BarcodeInfo barcodeInfo) {
        if (barcodeInfo != null && !isFinishing()) {
            startScanCursor(false);

            if (barcodeInfo.isOneD()) {
                // 统计扫描条形码
                UrlCount.functionCount(UrlCount.FunctionCount.ResBarCode);
            } else {
                // 统计扫描二维码
                UrlCount.functionCount(UrlCount.FunctionCount.ResQrCode);
            }

            if (barcodeInfo.isABR()) {
                Intent intent = new Intent(this, NameCardActivity.class);
                intent.putExtra("name", barcodeInfo.getBuiltName());
                intent.putExtra("phone", barcodeInfo.getAbPhoneNumbers());
                intent.putExtra("addr", barcodeInfo.getAbAddresses());
                intent.putExtra("email", barcodeInfo.getAbEmails());
                startActivity(intent);
            } else if (barcodeInfo.isOneD()) { // 条形码联网查询
                String result = barcodeInfo.getResult();
                if (result != null) {
                    // A 12-digit result gets a leading zero before the network lookup:
                    // 012345678905 becomes 0012345678905. The lookup is given this activity, and
                    // its answer arrives in onBarcodeQuery.
                    if (result.matches("\\d{12}")) {
                        result = "0" + result;
                    }
                    KuaipaiDataGainer kuaipaiDataGainer = new KuaipaiDataGainer(
                            this, this);
                    kuaipaiDataGainer.getScanData(result);
                }
            } else if (barcodeInfo.getResult().startsWith(
                    "http://weixin.qq.com/r/")) {
                Intent intent = new Intent(this, WeixinActivity.class);
                startActivity(intent);
            } else if (barcodeInfo.getResult().startsWith(
                    "http://weixin.qq.com/g/")) {
                Intent intent = new Intent(this, WeixinActivity.class);
                startActivity(intent);
            } else if (barcodeInfo
                    .getResult()
                    .startsWith(
                            "http://m.search.example/mhtml/app_wap.html?frm=xinyouxi&")) {
                // indexOf returns -1 when "g=" is missing, which makes ikey 1, and the check below
                // treats that as no gift part. Example: for a result ending "&g=ABC&c=", the text
                // between "g=" and the character before "c=" is ABC. The empty text after "c="
                // then adds the sold-out message.
                int ikey = barcodeInfo.getResult().indexOf("g=") + 2;
                int icode = barcodeInfo.getResult().indexOf("c=");
                String str = "";
                if (ikey != 1) {
                    str += "礼包码:\n";
                    try {
                        // Replaces the label added above with the gift part followed by the label.
                        // If the indexes are out of order this throws, and only the label stays.
                        str = barcodeInfo.getResult().substring(ikey,
                                icode - 1)
                                + "礼包码:\n";
                    } catch (Throwable e) {

                    }
                }
                try {
                    String cs = barcodeInfo.getResult().substring(icode + 2);
                    if (cs.equals("")) {
                        str += "很抱歉，该游戏的礼包码已发完。";
                    } else {
                        // Non-empty text after "c=" is read as hex and decrypted with key. An
                        // empty plaintext is thrown as a failure, so it appends the failure
                        // message just like any decode error.
                        byte[] inputData = Coder.hexToByteArray(cs);
                        byte[] outputData = Coder.decrypt(inputData, key);
                        String code = new String(outputData);
                        if (code.equals("")) {
                            throw new Exception();
                        } else {
                            str += code;
                        }
                    }
                } catch (Throwable e) {
                    str += "获取游戏码失败。";
                }
                Intent intent = new Intent(this, TextShowActivity.class);
                intent.putExtra("info", str);
                startActivity(intent);
            } else if (isUrl(barcodeInfo.getResult()) != 0) {

                final String s = isUrl(barcodeInfo.getResult()) == URL ? barcodeInfo.getResult() : "http://" + barcodeInfo.getResult();
                // The string is posted to handlerUrl, which opens it on the main thread.
                new Thread() {
                    public void run() {
                        try {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = s;
                            handlerUrl.sendMessage(msg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                Intent intent = new Intent(this, TextShowActivity.class);
                intent.putExtra("info", barcodeInfo.getResult());
                startActivity(intent);
            }
        }
    }

    /**
     * Key bytes for Coder.decrypt, taken from the string in the platform's default charset.
     */
    private byte[] key = "PLACEHOLDER_KEY_".getBytes();

    /**
     * Created on the main thread. Any message other than 1 carries a URL string in obj and opens
     * it through UrlVisitor.
     */
    Handler handlerUrl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                String str2Url = (String) msg.obj;
                UrlVisitor.goTo(PreviewActivity.this, str2Url);
            }
        }
    };

    @Override
    public void onBarcodeQuery(BarcodeDO barcodeDO) {
        // Shows a one-dimensional code's lookup result. putExtra requires BarcodeDO to be
        // Serializable or Parcelable.
        Intent intent = new Intent(this, ItemShowActivity.class);
        intent.putExtra("info", barcodeDO);
        startActivity(intent);
    }
}
