/*
 * Wraps a platform android.widget.Toast so callers use this type instead. Instances come only from
 * the makeText factories, since the constructor is package-private; setGravity and show pass
 * straight through to the wrapped toast.
 */
package com.qihoo360.barcode.imports;

import android.content.Context;

/**
 * 不支持的 Toast 的兼容类
 * **/
public class Toast {

    /**
     * These match the platform toast's duration values, since makeText hands duration through
     * unchanged.
     */
    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;

    android.widget.Toast mToast;

    /**
     * Wraps a platform toast, so callers can show() the result directly.
     */
    public static Toast makeText(Context context, CharSequence text,
                                 int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // resId is resolved by the platform toast, which throws if the resource does not exist.
        return new Toast(android.widget.Toast.makeText(context, resId, duration));
    }

    Toast(android.widget.Toast toast) {
        this.mToast = toast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }

}
