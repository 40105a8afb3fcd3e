/*
 * Collects notification settings through chained setters; build() then assembles the notification,
 * posts it through NotificationManager and returns it. The legacy Notification object accumulates
 * flags, defaults and the content view. build feeds title, text, intent and content view into a
 * Notification.Builder and copies the accumulated flags and defaults onto the result. If id is
 * still 0 at build time, a random id below 10000 is chosen and kept for later builds on the same
 * instance.
 */
package com.qihoo.haosou.minimal.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.qihoo.haosou.minimal.R;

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
    private static final String CHANNEL_ID = "notification";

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

    /**
     * ORs bits into defaults, such as sound plus vibrate; repeated calls accumulate.
     */
    public NotificationBuilder addDefaults(int defaults) {
        notification.defaults |= defaults;
        return this;
    }

    /**
     * Clears only the given bits; build adds FLAG_AUTO_CANCEL again, so clearing that flag has no
     * lasting effect.
     */
    public NotificationBuilder clearFlags(int flags) {
        notification.flags &= ~flags;
        return this;
    }

    public Notification build() {
        // Set on every build so that tapping the notification dismisses it.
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
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setLatestEventInfo left the SDK at API 23 and from API 26 a notification needs a channel,
        // so a Notification.Builder fills the same title, text and intent and takes over the flags
        // set above. Its small icon overrides the icon chosen above, so that branch has no effect.
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an existing id and the same values does nothing, so repeated
            // builds keep one channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        Notification built = builder.setContentTitle(title).setContentText(text).setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.notification_small_icon).setTicker(ticker).setContent(notification.contentView).build();
        // Overwriting these fields replaces whatever flags and defaults the Builder produced, so
        // FLAG_AUTO_CANCEL and the added defaults take effect.
        built.flags = notification.flags;
        built.defaults = notification.defaults;
        notification = built;

        if (id == 0) {
            // The id ranges from 0 to 9999; for example, Math.random() returning 0.12345 gives
            // 1234, and two builders can draw the same id.
            id = (int) (Math.random() * 10000);
        }
        // Posting with an id already in use updates that notification instead of adding another.
        nm.notify(id, notification);
        return notification;
    }
}
