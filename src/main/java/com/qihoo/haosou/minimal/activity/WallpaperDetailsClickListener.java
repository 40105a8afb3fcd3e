/*
 * Click listener that closes the wallpaper details screen through the activity's closeActivity
 * method.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class WallpaperDetailsClickListener implements View.OnClickListener {
    final WallpaperDetailsActivity activity;
    WallpaperDetailsClickListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
