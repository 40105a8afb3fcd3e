/*
 * Copies the view's measured width and height into its fields once layout has run, then
 * unregisters itself.
 */
package com.qihoo.haosou.minimal.view.animation;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.Logger;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SpeechAnimView view;

    LayoutListener(SpeechAnimView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.width = view.getWidth();
        view.height = view.getHeight();
        // That removal call exists from API 16; older releases keep the listener, refreshing the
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
