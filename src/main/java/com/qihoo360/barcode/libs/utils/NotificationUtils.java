/*
 * Posts a status-bar notification whose title, and optional ticker, is the string resource
 * appResId, and which opens the given activity intent when tapped.
 */
package com.qihoo360.barcode.libs.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtils {
    /**
     * notificationId serves both as the PendingIntent request code and as the notification id, so
     * a later call with the same id replaces this notification and its intent.
     */
    public static void add(Context context, int notificationId,
            int appResId, boolean ticket, int icon, String text, Intent intent) {
        String tickerText = null;
        // The ticker text is shown only when ticket is true; otherwise it stays null.
        if (ticket) {
            tickerText = context.getString(appResId);
        }
        long when = System.currentTimeMillis();
        String contentTitle = context.getString(appResId);
        // FLAG_UPDATE_CURRENT means an existing PendingIntent with the same id and intent is reused and its
        // extras are replaced with those of the new intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Built through the plain constructor and public fields, with setLatestEventInfo supplying
        // the title, text and tap action.
        Notification notification = new Notification();
        notification.when = when;
        notification.icon = icon;
        notification.tickerText = tickerText;
        notification.setLatestEventInfo(context, contentTitle, text, contentIntent);
        
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }
}
