package com.qihoo.haosou.minimal.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.qihoo.haosou.minimal.R;

/**
 * Builds a Notification and posts it in one step through build().
 */
public class NotificationBuilder {
    private Context context;
    private Notification notification;
    private RemoteViews contentView;
    private PendingIntent contentIntent;
    private String ticker = "";
    private String title = "";
    private String text = "";
    private int icon;
    private int id = 0;

    public NotificationBuilder(Context context) {
        this.context = context;
        this.notification = new Notification();
    }

    public NotificationBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationBuilder addDefaults(int defaults) {
        notification.defaults |= defaults;
        return this;
    }

    public NotificationBuilder clearFlags(int flags) {
        notification.flags &= ~flags;
        return this;
    }

    /**
     * Always adds auto-cancel, so clearFlags cannot remove it.
     */
    public Notification build() {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (icon != 0) {
            notification.icon = icon;
        } else {
            notification.icon = R.drawable.ic_launcher;
        }

        if (contentView != null) {
            notification.contentView = contentView;
        }

        notification.tickerText = ticker;

        assert contentIntent != null;
        notification.setLatestEventInfo(context, title, text, contentIntent);
        // Overrides the icon chosen above, so the icon branch has no effect on the result.
        notification.icon = R.drawable.notification_small_icon;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When no id is set, a random one in 0 to 9999 is picked; it may replace an existing
        // notification with the same id.
        if (id == 0) {
            id = (int) (Math.random() * 10000);
        }
        nm.notify(id, notification);
        return notification;
    }
}
