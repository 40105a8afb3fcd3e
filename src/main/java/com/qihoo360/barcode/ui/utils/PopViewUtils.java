package com.qihoo360.barcode.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds, moves and removes the floating overlay windows through the WindowManager. Failures (no
 * overlay permission, view not attached) are swallowed.
 */
public class PopViewUtils {

    /**
     * True when the view was added as a window.
     */
    public static boolean startPopView(Context context, View view, WindowManager.LayoutParams lp) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(view, lp);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void stopPopView(Context context, View view) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(view);
        } catch (Throwable e) {
        }
    }

    /**
     * Applies new window parameters to a view already shown; does nothing for a view not yet
     * added.
     */
    public static void updateFloatView(Context context, View view, WindowManager.LayoutParams lp) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(view, lp);
        } catch (Throwable e) {
        }
    }
}
