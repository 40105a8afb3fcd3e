/*
 * Cancel listener for the wallpaper screen's dialog that clears the activity's loadCancelled and
 * messageShown flags and dismisses the dialog.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.DialogInterface;

class WallpaperCancelListener implements DialogInterface.OnCancelListener {
    final WallpaperDetailsActivity activity;
    WallpaperCancelListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loadCancelled = false;
        activity.messageShown = false;
        dialog.dismiss();
    }
}
