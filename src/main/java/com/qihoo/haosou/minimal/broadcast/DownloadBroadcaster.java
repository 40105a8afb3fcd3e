package com.qihoo.haosou.minimal.broadcast;

import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.minimal.download.DownloadBean;

/**
 * Sends the app-internal "brocast_download" broadcasts that are not sent inline by the download
 * callback.
 */
public class DownloadBroadcaster {
    final BroadcastOwner owner;

    public DownloadBroadcaster(BroadcastOwner owner) {
        this.owner = owner;
    }

    /**
     * Tells the receivers that the bean's file is complete; DownloadStatusReceiver hides the
     * download view on this command.
     */
    public void sendDownloadComplete(Context context, DownloadBean bean) {
        Intent intent = new Intent("brocast_download");
        intent.setPackage(context.getPackageName());
        intent.putExtra("conmmand_download", "success_download");
        intent.putExtra("id_bean", bean);
        context.sendBroadcast(intent);
    }
}
