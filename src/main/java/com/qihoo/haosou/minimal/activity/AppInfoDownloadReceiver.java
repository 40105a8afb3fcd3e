/*
 * Broadcast receiver that refreshes the app detail screen's download button when a download
 * broadcast concerns the app it shows. It matches by comparing the broadcast bean's URL with the
 * app's download URL, then redraws the first item view into the main container.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.msearchpublic.util.Logger;

class AppInfoDownloadReceiver extends BroadcastReceiver {
    final AppInfoActivity activity;
    AppInfoDownloadReceiver(AppInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Logger.logInfo(intentAction);
        if (intentAction.equals("brocast_download")) {                 // 广播响应
            DownloadBean bean = intent.getParcelableExtra("id_bean");
            // A null bean or no loaded app means the broadcast is ignored, and broadcasts for
            // other downloads are filtered out by URL.
            if(bean != null && activity.app != null && bean.url.equals(activity.app.down_url)){
                // 更新按钮
                activity.appInfoView.getView(0, activity.mainContainer, activity.mainContainer, activity.app);
            }
        }
    }
}
