/*
 * Turns a "brocast_download" intent into notification and install steps. It checks the action,
 * then reads the command string and the parcelled DownloadBean, and drops the intent if either is
 * missing or unreadable.
 */
package com.qihoo.haosou.minimal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadNotifier;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Application-wide receiver of "brocast_download": a started download gets its notification, a
 * finished one its finished notification, and a finished package file is handed to the installer.
 */
public class DownloadBrocastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"brocast_download".equals(intent.getAction())) {
            return;
        }
        String command = intent.getStringExtra("conmmand_download");
        DownloadBean bean;
        // A bean that cannot be read from the parcel is logged, and the broadcast is dropped so
        // the exception does not leave onReceive.
        try {
            bean = (DownloadBean) intent.getParcelableExtra("id_bean");
        } catch (Exception e) {
            Logger.logException(e);
            return;
        }
        // Both values are required. Any command other than the two below passes through both
        // branches and does nothing.
        if (bean == null || command == null) {
            return;
        }
        if ("start_download".equals(command)) {
            DownloadNotifier.getInstance(context).showNotification(bean);
        } else if ("success_download".equals(command)) {
            DownloadNotifier.getInstance(context).showNotification(bean);
            // Installation depends only on the file name looking like an APK; other finished files
            // get only the notification.
            if (ApkInstaller.isApk(bean.fileName)) {
                ApkInstaller.install(context, bean.filePath);
            }
        }
    }
}
