/*
 * Touch listener that consumes touches on its view while the activity's scroll view is enabled,
 * and lets them through when it is disabled.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.MotionEvent;
import android.view.View;

class WallpaperTouchListener implements View.OnTouchListener {
    final WallpaperDetailsActivity activity;
    WallpaperTouchListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.scrollView.isEnabled() ;
    }
}
