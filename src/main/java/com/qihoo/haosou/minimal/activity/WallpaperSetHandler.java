/*
 * Handler that drives setting a wallpaper from a bitmap. Message -1 starts a WallpaperApplyThread
 * that reads this handler's bitmap. The thread answers with 0, which dismisses the loading dialog
 * and toasts success, or with 1, whose Throwable in obj goes to the activity's onLoadFailed. Other
 * codes are ignored.
 */
package com.qihoo.haosou.minimal.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.appcard.CancelableHandler;

class WallpaperSetHandler extends CancelableHandler {
    final WallpaperDetailsActivity activity;
    final Bitmap bitmap;
    WallpaperSetHandler(WallpaperDetailsActivity activity, Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void process(Message msg) {
        switch (msg.what) {
            case -1: {
                new WallpaperApplyThread(this).start();
                break;
            }
            case 0: {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.wallpaper_details_setting_success), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                activity.onLoadFailed((Throwable) msg.obj);
                break;
            }
        }
    }
}
