/*
 * Runs the background behavior of the barcode service: it watches new camera files, watches the
 * foreground activity, and shows or removes floating overlays for a camera guide and scan results.
 * New camera files are deduplicated and rebroadcast inside the app. Start commands start or stop
 * file watching, decode a picked image on a worker thread, or hand over a decoded result. Results
 * reach handleBarcodeFound either directly from a start command or through a ResultRunnable posted
 * to mHandler by DecodeFileRunnable. The overlay fields and the activity monitor are shared state
 * that the start and stop handlers keep in step. onDestroy cancels pending delayed work before it
 * unregisters receivers and removes overlays.
 */
package com.qihoo360.barcode.ui.svc;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.zxing.client.android.wifi.WifiConnectListener;
import com.qihoo360.barcode.impl.BarcodeServiceHelper;
import com.qihoo360.barcode.imports.AssistStatUtils;
import com.qihoo360.barcode.imports.Toast;
import com.qihoo360.barcode.libs.BarcodeDecodeLoader;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.CameraFileMonitor;
import com.qihoo360.barcode.libs.utils.CameraUtils;
import com.qihoo360.barcode.libs.utils.SoundUtils;
import com.qihoo360.barcode.ui.model.Barcode;
import com.qihoo360.barcode.ui.model.BarcodePreference;
import com.qihoo360.barcode.ui.utils.PopViewUtils;
import com.qihoo360.barcode.ui.v.GuideFloatLayout;
import com.qihoo360.barcode.ui.v.ResultFloatLayout;
import com.qihoo360.launcher.utils.activity.TopActivityMonitor;
import com.qihoo360.saoma.R;

import java.util.ArrayList;

public class BarcodeServiceImplement {

    /**
     * Result types read by handleBarcodeFound: type 2 gets a success or failure notification,
     * while any other type, including 1 and the default 0 of a start command, opens the matching
     * screen or overlay and ignores a null result.
     */
    private static final int RESULT_TYPE_AUTO_MONITOR = 1;
    @Deprecated
    private static final int RESULT_TYPE_USER_SELECT = 2;

    /**
     * Bound to the thread that constructs this object, the service's main thread when it is built
     * from onCreate; decode results and the delayed activity-monitor work are posted here.
     */
    final Handler mHandler = new Handler();
    /**
     * Paths already rebroadcast, oldest first, so a file reported again is not sent twice; it is
     * trimmed to 16 before each add, so it holds at most 17 entries.
     */
    ArrayList<String> mRecentFiles = new ArrayList<String>();

    private final CameraFileMonitor.IFileMonitorCallback mCameraCallback =
            new CameraFileMonitor.IFileMonitorCallback() {

        @Override
        public void handleFileEvent(String file) {
            // Events are dropped when the user has turned the camera monitor off, even if the
            // monitor is still running.
            if (!BarcodePreference.isCameraMonitorEnabled(mContext)) {
                return;
            }
            if (BarcodeServiceHelper.isServiceEnabled()) {
                synchronized (mRecentFiles) {
                    // A path already in the recent list is ignored, so one reported file leads to
                    // one broadcast.
                    if (mRecentFiles.contains(file)) {
                        return;
                    }
                }
                Intent intent = new Intent("com.qihoo360.barcode.ACTION");
                // The app's own receiver: an implicit broadcast misses manifest receivers on API 26+.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("file", file);
                mContext.sendBroadcast(intent);
                synchronized (mRecentFiles) {
                    // Example: with 17 entries, one is removed to reach 16, then the new path
                    // makes 17 again; a dropped old path can be broadcast again if it is reported
                    // later.
                    while (mRecentFiles.size() > 16) {
                        mRecentFiles.remove(0);
                    }
                    mRecentFiles.add(file);
                }
            }
        }

        @Override
        public void handleDirWatched(String path) {

        }
    };

    /**
     * Built with the callback above, and started or stopped by preference checks, media broadcasts
     * and start commands.
     */
    final CameraFileMonitor mCameraMonitor = new CameraFileMonitor(mCameraCallback);

    private final TopActivityMonitor.Callback mActivitiesCallback =
            new TopActivityMonitor.Callback() {
        
        @Override
        public void onTopActivityChanged(final ComponentName componentName) {
            // Both branches run one second later on mHandler; onDestroy cancels any such run that
            // is still pending through removeCallbacksAndMessages(null).
            if (CameraUtils.isCameraUI(componentName)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleStartCameraGuide();
                    }
                }, 1000);
            } else {
                // Leaving the camera removes both overlays, and the stop handlers may then stop
                // this monitor.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleStopCameraGuide();
                        handleStopBarcodeResult();
                    }
                }, 1000);
            }
        }
    };
    
    /**
     * One receiver serves the local overlay and result broadcasts and the two system registrations
     * in startMonitor, so overlay removal, screen and storage events all land here.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                // Stop comes first and start runs only if the preference is still on, so a remount
                // restarts the file monitor from a stopped state and a disabled monitor stays off.
                mCameraMonitor.stop();
                if (BarcodePreference.isCameraMonitorEnabled(mContext)) {
                    mCameraMonitor.start();
                }
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                mCameraMonitor.handleUnmounted();
            } else if (Intent.ACTION_MEDIA_REMOVED.equals(action)) {
                mCameraMonitor.handleUnmounted();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // On screen on the activity monitor is restarted only while the guide has never
                // been shown.
                if (!BarcodePreference.isCameraGuideVisited(mContext)) {
                    startActivitiesMonitor();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off removes both overlays and stops the activity monitor whatever the
                // guide state.
                handleStopCameraGuide();
                handleStopBarcodeResult();
                stopActivitiesMonitor();
            } else if ("com.qihoo360.barcode.ACTION_CAMERA_GUIDE_REMOVED".equals(action)) {
                handleStopCameraGuide();
            } else if ("com.qihoo360.barcode.ACTION_BARCODE_RESULT_REMOVED".equals(action)) {
                handleStopBarcodeResult();
            } else if ("com.qihoo360.barcode.ACTION_RESULT_ADDED".equals(action)
                    || "com.qihoo360.barcode.ACTION_RESULT_UPDATED".equals(action)) {
                // nothing to do
            } else if ("com.qihoo360.barcode.ACTION_RESULT_CLEANED".equals(action)) {
                // nothing to do
            }

        }
    };

    /**
     * The service's context, used for preferences, broadcasts, receivers and system overlays.
     */
    final Context mContext;

    public BarcodeServiceImplement(Context context) {
        mContext = context;
    }

    public void onCreate() {
        startMonitor();
    }

    public void onDestroy() {
        // Pending delayed guide and result runnables are removed first, so none runs after the
        // overlays and monitors are torn down.
        mHandler.removeCallbacksAndMessages(null);
        stopMonitor();
        handleStopCameraGuide();
        handleStopBarcodeResult();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent is skipped, and BarcodeService does not use the returned value.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleStartCommand(intent);
        }
        return 0;
    }
    
    private final void handleStartCommand(Intent intent) {
        // Each branch compares intent.getAction(), so an intent with no action matches none and
        // does nothing.
        if ("com.qihoo360.barcode.ACTION_REFRESH_CONTACTS".equals(intent.getAction())) {
            intent.getBooleanExtra("force", false);
        } else if ("com.qihoo360.barcode.ACTION_DECODE_FILE".equals(intent.getAction())) {
            // The image is read through the content resolver on a new thread, and the result comes
            // back to mHandler as type 2.
            Uri uri = intent.getData();
            if (uri != null) {
                // parse image
                ContentResolver resolver = mContext.getContentResolver();
                new Thread(new DecodeFileRunnable(this, resolver, uri)).start();
            }
        } else if ("com.qihoo360.barcode.ACTION_START_CAMERA_MONITOR".equals(intent.getAction())) {
            // start camera monitor
            if (BarcodePreference.isCameraMonitorEnabled(mContext)) {
                // Starting is skipped when the preference is off, even though the command was
                // sent.
                mCameraMonitor.start();
            }
        } else if ("com.qihoo360.barcode.ACTION_STOP_CAMERA_MONITOR".equals(intent.getAction())) {
            // stop camera monitor
            mCameraMonitor.stop();
        } else if ("com.qihoo360.barcode.ACTION_HANDLE_DECODE_RESULT".equals(intent.getAction())) {
            // A missing type reads as 0, which handleBarcodeFound treats like any non-2 type; a
            // missing result gives null, which then does nothing.
            int type = intent.getIntExtra("type", 0);
            BarcodeInfo info = intent.getParcelableExtra("result");
            handleBarcodeFound(type, info);
        }
    }
    
    /**
     * Optional context that is preferred for decoder init and for building overlay views; while it
     * is null, the service context is used.
     */
    private static Context mApkContext;
    
    public static final void setApkContext(Context context) {
        mApkContext = context;
    }
    
    public static final Context getApkContext() {
        return mApkContext;
    }
    
    private static boolean mDecoderInitialized;
    
    /**
     * The class lock and flag run the loader init once per process, so a context set through
     * setApkContext after the first call does not reach the loader.
     */
    public static final void initDecoder(Context context, ClassLoader classLoader) {
        synchronized (BarcodeServiceImplement.class) {
            if (!mDecoderInitialized) {
                mDecoderInitialized = true;
                BarcodeDecodeLoader.init((mApkContext != null) ? mApkContext : context, classLoader);
            }
        }
    }
    
    private BarcodeDecodeLoader mDecoder;
    
    final BarcodeDecodeLoader getDecoder() {
        // Each call ensures the one-time init, then builds a new loader, stores it in mDecoder and
        // returns it.
        initDecoder(mContext, this.getClass().getClassLoader());
        mDecoder = new BarcodeDecodeLoader(null);
        mDecoder.getDecoder().setType(3);
        return mDecoder;
    }

    private TopActivityMonitor mActivitiesMonitor;
    
    /**
     * A call while a monitor already exists does nothing, so callers need not check first.
     */
    final void startActivitiesMonitor() {
        if (mActivitiesMonitor == null) {
            mActivitiesMonitor = new TopActivityMonitor(mContext, mActivitiesCallback);
            mActivitiesMonitor.start();
        }
    }
    
    final void stopActivitiesMonitor() {
        // Clearing the field lets a later startActivitiesMonitor create a new monitor.
        if (mActivitiesMonitor != null) {
            mActivitiesMonitor.stop();
            mActivitiesMonitor = null;
        }
    }

    /**
     * mReceiver is registered in three places, each in its own try, so one failing registration
     * does not stop the others.
     */
    private final void startMonitor() {
        if (BarcodePreference.isCameraMonitorEnabled(mContext)) {
            mCameraMonitor.start();
        }
        if (!BarcodePreference.isCameraGuideVisited(mContext)) {
            startActivitiesMonitor();
        }
        
        final IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.qihoo360.barcode.ACTION_CAMERA_GUIDE_REMOVED");
        localFilter.addAction("com.qihoo360.barcode.ACTION_BARCODE_RESULT_REMOVED");
        localFilter.addAction("com.qihoo360.barcode.ACTION_RESULT_ADDED");
        localFilter.addAction("com.qihoo360.barcode.ACTION_RESULT_CLEANED");
        localFilter.addAction("com.qihoo360.barcode.ACTION_RESULT_UPDATED");
        try {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
            lbm.registerReceiver(mReceiver, localFilter);
        } catch (Throwable ignore) {}

        // screen broadcasts carry no data, so they need a filter without a data scheme
        final IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        try {
            mContext.registerReceiver(mReceiver, screenOnFilter);
        } catch (Throwable ignore) {}

        // Media broadcasts carry a file URI, so this filter needs the file scheme to match them.
        final IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addDataScheme("file");
        try {
            mContext.registerReceiver(mReceiver, mediaFilter);
        } catch (Throwable ignore) {}
    }

    /**
     * Context.unregisterReceiver throws for a receiver it does not know, and the swallowed
     * exceptions cover a registration that failed in startMonitor; one call removes both context
     * filters.
     */
    private final void stopMonitor() {
        try {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
            lbm.unregisterReceiver(mReceiver);
        } catch (Throwable ignore) {}
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Throwable ignore) {}

        stopActivitiesMonitor();
        mCameraMonitor.stop();
    }

    /**
     * A null result reports failure only for type 2 and is dropped for other types. A non-null
     * type 2 result only reports success. Any other type clears both overlays, logs a stat that
     * differs for one-dimensional codes, then dispatches on the content kind.
     */
    final void handleBarcodeFound(int type, BarcodeInfo info) {
        if (info == null) {
            if (type == RESULT_TYPE_USER_SELECT) {
                Barcode.notifyDecodePictureFileFail(mContext);
            }
        } else {
            if (type == RESULT_TYPE_USER_SELECT) {
                Barcode.notifyDecodePictureFileSuccess(mContext, info);
            } else {
                handleStopCameraGuide();
                handleStopBarcodeResult();

                if (info.isOneD()) {
                    AssistStatUtils.log(mContext.getApplicationContext(), 621);
                } else {
                    AssistStatUtils.log(mContext.getApplicationContext(), 620);
                }

                // In this branch type is never 2, so for example type 1 gives notify 1 and clean
                // 0.
                int notify = (type != RESULT_TYPE_USER_SELECT) ? 1 : 0;
                int clean = (type == RESULT_TYPE_USER_SELECT) ? 1 : 0;
                // Checks run in order and the first match wins: market link, mail, SMS, ABR,
                // one-dimensional code, Wi-Fi, then the generic result screen.
                if (info.isMarket()) {
                    final String marketUri = info.getMarketUri();
                    Barcode.startMarket(mContext, marketUri);
                } else if (info.isMailTo()) {
                    Barcode.startMailTo(mContext, info);
                } else if (info.isSmsTo()) {
                    Barcode.startSmsTo(mContext, info);
                } else if (info.isABR()) {
                    // Only this kind becomes a floating overlay instead of a started screen.
                    handleStartBarcodeResult(info);
                } else if (info.isOneD()) {
                    Barcode.startBarCodeResultActivity(mContext, info, notify, clean);
                } else if (info.getWifi() != null) {
                    // This toast shows at once, and the listener shows a second one on success or
                    // failure.
                    Toast.makeText(mContext, R.string.bar_code_wifi_connecting, 1).show();
                    Barcode.startConnectWifi(mContext, info.getWifi(), new WifiConnectListener() {

                        @Override
                        public void onWifiConnected() {
                            Toast.makeText(mContext, R.string.bar_code_wifi_complete, 1).show();
                        }

                        @Override
                        public void onWifiConnectFailure(int error) {
                            Toast.makeText(mContext, R.string.bar_code_wifi_error, 1).show();
                        }

                    });
                } else {
                    Barcode.startResultExActivity(mContext, info, notify, clean);
                }
            }
        }
    }

    /**
     * The guide is marked visited before it is shown, so it appears only while the flag was unset;
     * the activity monitor is started so that leaving the camera removes the guide.
     */
    final void handleStartCameraGuide() {
        if (!BarcodePreference.isCameraGuideVisited(mContext)) {
            BarcodePreference.setCameraGuideVisited(mContext, true);
            showCameraGuide();
            startActivitiesMonitor();
        }
    }
    
    private final void handleStartBarcodeResult(BarcodeInfo info) {
        showBarcodeResult(info);
        startActivitiesMonitor();
    }

    /**
     * Does nothing if no guide is showing. After removal the activity monitor stops only when the
     * guide has been seen and no overlay remains; before that it stays up to wait for the camera.
     */
    final void handleStopCameraGuide() {
        if (isCamearGuideExist()) {
            hideCameraGuide();

            if (BarcodePreference.isCameraGuideVisited(mContext)) {
                if (!isCamearGuideExist() && !isBarcodeResultExist()) {
                    stopActivitiesMonitor();
                }
            }
        }
    }

    /**
     * Same rule as handleStopCameraGuide, applied to the result overlay.
     */
    final void handleStopBarcodeResult() {
        if (isBarcodeResultExist()) {

            hideBarcodeResult();

            if (BarcodePreference.isCameraGuideVisited(mContext)) {
                if (!isCamearGuideExist() && !isBarcodeResultExist()) {
                    stopActivitiesMonitor();
                }
            }
        }
    }

    /**
     * Each field is non-null only after startPopView added its overlay and until the hide method
     * removes it; the Exist checks read these fields.
     */
    private GuideFloatLayout mGuideFloatView;
    private ResultFloatLayout mResultFloatView;

    private final void showCameraGuide() {
        // Any current guide is removed first, so at most one is attached; the field is set only
        // when startPopView reports success, so a failed add leaves no guide recorded.
        hideCameraGuide();

        final Context context = getApkContext();
        final Context viewCtx = (context != null) ? context : mContext;
        
        final GuideFloatLayout guideView = new GuideFloatLayout(viewCtx);
        if (PopViewUtils.startPopView(viewCtx, guideView, guideView.createWMLP())) {
            mGuideFloatView = guideView;
        }
    }

    private final void showBarcodeResult(BarcodeInfo info) {
        // Only ABR results get an overlay; other results are ignored here.
        if (info == null || !info.isABR()) {
            return;
        }

        hideBarcodeResult();

        final Context context = getApkContext();
        final Context viewCtx = (context != null) ? context : mContext;

        ResultFloatLayout resultView = new ResultFloatLayout(viewCtx);
        resultView.setInfo(info);
        // A contacts refresh is requested before the overlay is added, whether or not the add
        // succeeds.
        Barcode.refreshContacts(mContext, true);
        if (PopViewUtils.startPopView(viewCtx, resultView, (resultView.createWMLP()))) {
            mResultFloatView = resultView;
        }
    }
    
    private final void hideCameraGuide() {
        if (mGuideFloatView != null) {
            // Removal goes through the service context even when the view was built from the apk
            // context.
            PopViewUtils.stopPopView(mContext, mGuideFloatView);
            mGuideFloatView = null;
        }
    }

    private final void hideBarcodeResult() {
        if (mResultFloatView != null) {
            PopViewUtils.stopPopView(mContext, mResultFloatView);
            mResultFloatView = null;
        }
    }
    
    private final boolean isCamearGuideExist() {
        return mGuideFloatView != null;
    }
    
    private final boolean isBarcodeResultExist() {
        return mResultFloatView != null;
    }
    
    private static final boolean PLAY_SOUND_ENABLED = false;
    
    private SoundUtils mSoundUtils;
    
}
