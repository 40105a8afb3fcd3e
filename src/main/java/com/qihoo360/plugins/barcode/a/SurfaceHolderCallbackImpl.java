/*
 * Tracks whether the preview surface exists and starts the preview when it appears, unless the
 * activity is paused.
 */
package com.qihoo360.plugins.barcode.a;

import android.view.SurfaceHolder;

class SurfaceHolderCallbackImpl implements SurfaceHolder.Callback {
    final PreviewActivity activity;

    SurfaceHolderCallbackImpl(PreviewActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only on the first creation after a destroy. Passing false sends a stop; passing
        // true starts the preview only if no album picture is pending.
        if (activity.mIsSurfacePresent == false) {
            activity.mIsSurfacePresent = true;
            activity.requestControlPreview(!activity.mPaused);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes later start requests do nothing until the surface comes back.
        activity.mIsSurfacePresent = false;
    }
}
