/*
 * Image callback for the wallpaper to be set. A delivered bitmap is handed to the activity's
 * onImageLoaded with an empty first argument, but only while the activity still has its scroll
 * view and adapter. Load errors are logged and shown as a setting-failure toast.
 */
package com.qihoo.haosou.minimal.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

class WallpaperSetImageListener implements ImageLoader.ImageListener {
    final WallpaperDetailsActivity activity;
    WallpaperSetImageListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logWarning("volley error!!!:" + error.getMessage());
        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if(bitmap != null && activity.scrollView != null && activity.adapter != null){
            activity.onImageLoaded("", bitmap);
        }
    }
}
