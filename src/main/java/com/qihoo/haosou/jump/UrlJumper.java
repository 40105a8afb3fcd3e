package com.qihoo.haosou.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes a link to the screen that opens it: http and https links open in the app's browser
 * screen, any other scheme goes out as ACTION_VIEW to whatever handles it. A link nothing
 * resolves is not started and jump returns false, so callers can fall back.
 */
public class UrlJumper {
    /**
     * The browser screen, named rather than imported so this package does not depend on the app's
     * activities. It opens the "url" extra in a new tab (UrlIntentHandler).
     */
    private static final String WEB_SCREEN = "com.qihoo.haosou.minimal.activity.BrowserActivity";

    public boolean jump(Context context, String uri) {
        return jump(context, uri, null);
    }

    /**
     * Each params entry goes onto the started intent as an extra under its key.
     */
    public boolean jump(Context context, String uri, HashMap params) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        uri = uri.trim();
        String scheme = Uri.parse(uri).getScheme();
        Intent intent;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent();
            intent.setClassName(context.getPackageName(), WEB_SCREEN);
            intent.putExtra("url", uri);
            // Marks the launch as coming from inside the app, so the browser does not exit on back.
            intent.putExtra("intent_from_where", "intent_from_self");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                String key = String.valueOf(e.getKey());
                Object value = e.getValue();
                if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                }
            }
        }
        return start(context, intent);
    }

    /**
     * Opens the link like jump, for callers with no fallback.
     */
    public void openUrl(Context context, String url) {
        jump(context, url);
    }

    /**
     * Hands the URI as it is to whatever handles ACTION_VIEW for it (an app scheme opens that
     * app); false when nothing does.
     */
    public boolean openUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim())));
    }

    /**
     * Starts the screen registered for the action; nothing happens when none is.
     */
    public void jumpToActivity(Context context, String action) {
        start(context, new Intent(action));
    }

    private boolean start(Context context, Intent intent) {
        // A context outside an activity can only start one in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
