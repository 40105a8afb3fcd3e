/*
 * Posts one notification per download that opens DownloadActivity when tapped, identified by the
 * hash code of the download URL. The singleton keeps the last non-null Context passed to
 * getInstance in a static field, so a context must be supplied at least once before
 * showNotification is called. notificationIds records each shown file name with its notification
 * id.
 */
package com.qihoo.haosou.minimal.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.DownloadActivity;
import com.qihoo.haosou.minimal.notification.NotificationBuilder;

import java.util.HashMap;
import java.util.Map;

public class DownloadNotifier {
    private static DownloadNotifier instance;
    private Map<String, Integer> notificationIds = new HashMap<String, Integer>();
    private static Context context;

    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier();
        }
        // A null argument keeps the context stored by an earlier call.
        if (context != null) {
            DownloadNotifier.context = context;
        }

        return instance;
    }

    public void showNotification(DownloadBean bean) {
        // The same URL always gives the same id, so a later call updates the existing
        // notification; two URLs with equal hash codes would share one.
        int id = bean.url.hashCode();
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.addFlags(536870912);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that has the same request code;
        // from API 31 the mutability must be named too.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(context)
                .setTitle(bean.fileName)
                .clearFlags(1)
                // a finished bean replaces its progress notification (same id) with a finished one
                .setText(context.getString(bean.downloadState == DownloadState.Complete ? R.string.downloaded : R.string.downloading))
                .setId(id)
                .setContentIntent(contentIntent);
        builder.build();
        // A second notification for the same file name overwrites the stored id.
        notificationIds.put(bean.fileName, id);
    }
}
