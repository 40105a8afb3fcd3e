/*
 * Confirm button of the update dialog: pressing it hands the package URL to DownloadUtils as an
 * APK download.
 */
package com.qihoo.haosou.minimal.update;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.haosou.minimal.download.DownloadUtils;

/**
 * Starts the download of the new version's package.
 */
class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;

    UpdateDownloadListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is the activity the dialog was shown on, as passed by showUpdateDialog.
        DownloadUtils.download(context, url, "", "", "application/vnd.android.package-archive", 0L, "");
    }
}
