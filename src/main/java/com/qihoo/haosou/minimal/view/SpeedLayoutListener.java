package com.qihoo.haosou.minimal.view;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Copies the view's laid-out size into SaveMoneySpeedImageView so onDraw can place its labels.
 */
class SpeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SaveMoneySpeedImageView view;

    SpeedLayoutListener(SaveMoneySpeedImageView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
        // Removal exists only from Jelly Bean on; older releases keep the listener and update the
        // size on every layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
