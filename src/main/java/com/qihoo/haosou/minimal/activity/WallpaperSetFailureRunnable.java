/*
 * Runnable that reports a failed wallpaper setting. Only while the progress dialog is still
 * showing does it dismiss the loading dialog and toast a failure message, so a run after the
 * dialog has closed has no visible effect. Exceptions are logged.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

class WallpaperSetFailureRunnable implements Runnable {
    final WallpaperDetailsActivity activity;
    WallpaperSetFailureRunnable(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if(activity.progressDialog != null && activity.progressDialog.isShowing()){
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.logWarning("error!:" + e);
        }
    }
}
