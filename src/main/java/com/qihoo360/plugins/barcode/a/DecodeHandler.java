/*
 * Runs on the decode thread and turns preview frames into scan results. Message 5 carries one
 * frame's bytes. While previewing, it tries type 1 and then type 2. On failure it asks the UI
 * handler for another frame with message 2. On success it drops queued frames and frame requests,
 * ends previewing and posts the result as message 3. Message 9 stops the camera preview on this
 * thread. Any throwable is dropped.
 */
package com.qihoo360.plugins.barcode.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.barcode.libs.IBarcodeInfo;

class DecodeHandler extends Handler {
    final PreviewActivity activity;

    DecodeHandler(PreviewActivity activity, Looper looper) {
        super(looper);

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        IBarcodeInfo resultInfo = null;

        try {
            switch (msg.what) {
                case 5: { // 解码预览帧
                    // When mEnableDecode is false the frame is not decoded, but resultInfo stays
                    // null, so another frame is still requested and the frame loop keeps running.
                    if (activity.mIsPreviewing) {
                        if (activity.mEnableDecode) {
                            activity.mCameraManager.setType(1);
                            resultInfo =
                                    activity.mCameraManager
                                            .decodeBitmap((byte[]) msg.obj);
                            if (resultInfo == null) {
                                activity.mCameraManager.setType(2);
                                resultInfo =
                                        activity.mCameraManager
                                                .decodeBitmap((byte[]) msg.obj);
                            }
                        }

                        if (resultInfo == null) {
                            // 识别失败，请求下一帧
                            activity.mUiHandler
                                    .sendEmptyMessage(2);
                        } else {
                            // Queued frames and frame requests are cleared so nothing more is
                            // decoded after a hit. Clearing mIsPreviewing also makes
                            // onPreviewFrame stop posting frames and stops the refocus chain.
                            this.removeMessages(5);
                            activity.mUiHandler
                                    .removeMessages(2);
                            activity.mIsPreviewing = false;
                            // 3: 扫描结果
                            activity.mUiHandler.obtainMessage(
                                    3,
                                    resultInfo).sendToTarget();
                        }

                    }

                }
                break;
                case 9: // 停止预览
                    activity.mCameraManager.stopPreview();
                    break;
            }
        } catch (Throwable e) {

        }
    }
}
