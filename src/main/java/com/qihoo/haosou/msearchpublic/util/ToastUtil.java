/*
 * Shows short text toasts, keeping the last Toast in a static field so each new one cancels the
 * previous one instead of queueing behind it.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static Toast toast = null;

    public static boolean enabled = true;

    public static void showToast(Context context, String message) {
        if (enabled) {
            if (toast != null) {
                toast.cancel();
            }
            // The application context keeps the stored Toast from holding on to an Activity; like
            // any Toast, it must be made on a thread with a Looper.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        // Gated by Logger's enabled flag rather than this class's enabled field.
        if (Logger.isLogEnabled()) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.show();
        }
    }
}
