/*
 * Main-thread handler that drives the scan loop for PreviewActivity by message number. 1 requests
 * autofocus and re-arms itself every 1.5 s while previewing. 2 asks the camera for one more frame,
 * which reaches the preview callback and then the decode thread. 6 starts or stops scanning, and
 * 255 fades out the black surface background. 3 and 4 carry an IBarcodeInfo from frame or picture
 * decoding, copied into a BarcodeInfo before the activity gets it. Throwables from any case are
 * dropped.
 */
package com.qihoo360.plugins.barcode.a;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.IBarcodeInfo;

class UiHandler extends Handler {
    final PreviewActivity activity;

    UiHandler(PreviewActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's looper; the activity
        // creates this in a field initializer, on the main thread.
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BarcodeInfo tmpBarcodeInfo = null;
        try {
            switch (msg.what) {
                case 1: { // 请求对焦
                    activity.mCameraManager.requestAutoFocus(
                            activity.mAutoFocusCallback,
                            activity.mAutoFocuFailListener);

                    // Once mIsPreviewing is false the refocus chain ends; startScanning posts
                    // message 1 again to restart it.
                    if (activity.mIsPreviewing) {
                        // 1.5s后重新对焦一次
                        activity.mUiHandler.sendEmptyMessageDelayed(
                                1, 1500);
                    }
                }
                break;

                case 2: { // 请求下一帧
                    activity.mCameraManager
                            .requestNextFrame(activity.mPreviewCallback);
                }
                break;

                case 255: { // 清除黑色背景
                    activity.cleanSurfaceBackGround();
                }
                break;

                case 6: { // 控制预览
                    // arg1 is 1 for start and 0 for stop, as set by requestControlPreview.
                    if (msg.arg1 == 0) {
                        activity.stopScanning();
                    } else {
                        activity.startScanning();
                    }
                }
                break;

                case 4: { // 图片解码结果
                    // A null object means both picture decode attempts failed or could not run, so
                    // the fail screen opens. A null frame result in case 3 is simply ignored.
                    if (msg.obj != null) {
                        IBarcodeInfo barcodeInfoX = (IBarcodeInfo) msg.obj;
                        tmpBarcodeInfo = (barcodeInfoX != null) ? new BarcodeInfo(
                                barcodeInfoX) : null;
                        activity.handleDecodePictureFileSuccess(tmpBarcodeInfo);
                    } else {
                        activity.handleDecodePictureFileFail();
                    }
                }
                break;
                case 3: { // 扫描结果
                    if (msg.obj != null) {
                        IBarcodeInfo barcodeInfoX = (IBarcodeInfo) msg.obj;
                        tmpBarcodeInfo = (barcodeInfoX != null) ? new BarcodeInfo(
                                barcodeInfoX) : null;
                        activity.handleBarcodeFound(tmpBarcodeInfo);
                    }
                }
                break;
                case 7: {
                    if (!activity.isFinishing()) {
                    }
                }
                break;
                default:
                    // 其他消息不做处理
                    break;
            }
        } catch (Throwable e) {

        }
    }
}
