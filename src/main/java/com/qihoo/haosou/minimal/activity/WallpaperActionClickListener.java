package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;

/**
 * The two buttons under the gallery: download the selected picture, or set it as wallpaper.
 */
class WallpaperActionClickListener implements View.OnClickListener {
    final WallpaperDetailsActivity activity;

    WallpaperActionClickListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wallpaper_download) {
            activity.downloadSelected();
        } else {
            activity.setSelectedAsWallpaper();
        }
    }
}
