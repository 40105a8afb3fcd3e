/*
 * Receives the download status broadcast and toggles the owner's web view download indicator, but
 * only for the download the owner is currently tracking.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.msearchpublic.util.Logger;

class DownloadStatusReceiver extends BroadcastReceiver {

    final DownloadStatusManager owner;

    DownloadStatusReceiver(DownloadStatusManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("brocast_download")) {
            DownloadBean bean = null;
            try {
                // If reading or casting the extra fails, the exception is logged and the broadcast
                // is dropped.
                bean = (DownloadBean) intent.getParcelableExtra("id_bean");
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }

            // Broadcasts for any other URL are ignored, including those for an earlier download
            // that a later startDownload replaced.
            if (!bean.url.equals(owner.url)) {
                return;
            }

            String command;
            try {
                command = intent.getStringExtra("conmmand_download");
            } catch (Exception e) {
                return;
            }
            // start_download shows the indicator, success_download and stop_download hide it, and
            // any other command does nothing; each branch skips a null web view, as after
            // unregister2.
            if (command.equals("start_download")) {
                if (owner.webView != null) {
                    owner.webView.showDownloadView(true);
                }
            } else if (command.equals("success_download")) {
                if (owner.webView != null) {
                    owner.webView.showDownloadView(false);
                }
            } else if (command.equals("stop_download")) {
                if (owner.webView != null) {
                    owner.webView.showDownloadView(false);
                }
            }
        }
    }
}
