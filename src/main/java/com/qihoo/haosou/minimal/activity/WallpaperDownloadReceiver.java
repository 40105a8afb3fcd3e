/*
 * Broadcast receiver that shows a toast about the wallpaper download this details screen started.
 * It reacts only to download broadcasts whose command is not a delete, and only when the bean's
 * URL equals the activity's download URL. The pending, complete and error states each get their
 * own message, and any other state stays silent.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.msearchpublic.util.Logger;

class WallpaperDownloadReceiver extends BroadcastReceiver {
    final WallpaperDetailsActivity activity;
    WallpaperDownloadReceiver(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Logger.logInfo(intentAction);
        if (intentAction.equals("brocast_download")) {                 // 广播响应
            String command = intent.getStringExtra("conmmand_download");

            // Delete commands are ignored, and any other command is treated as a refresh of the
            // download state.
            if (!command.equals("delete_download")) {                            // 刷新
                DownloadBean bean = intent.getParcelableExtra("id_bean");
                // A null bean or no download URL on the activity means nothing matches, so no
                // toast appears.
                if(bean != null && activity.downloadUrl != null && activity.downloadUrl.equals(bean.url)){
                    DownloadState state = bean.downloadState;
                    if(state == DownloadState.Pending){
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.downloading), Toast.LENGTH_SHORT).show();
                    }else if(state == DownloadState.Complete){
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    }else if(state == DownloadState.Error){
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.download_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
