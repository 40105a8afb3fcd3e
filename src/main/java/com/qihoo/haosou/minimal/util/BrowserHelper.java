package com.qihoo.haosou.minimal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.haosou.minimal.QihooApplication;

import java.util.Locale;

/**
 * Small browser-wide helpers: the "new" marker of the side menu, the launcher shortcut, the soft
 * keyboard, keyword highlighting and the progress toast.
 */
public class BrowserHelper {
    /**
     * Preference that marks something new (e.g. a download) not yet seen in the side menu.
     */
    private static final String KEY_NEW_FLAG = "new_flag";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * The toast shown by showToast, cancelled by dismissProgress.
     */
    private static Toast progressToast;

    public static boolean hasNewFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_NEW_FLAG, false);
    }

    public static void clearNewFlag(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_NEW_FLAG, false).commit();
    }

    /**
     * Asks the launcher to put a shortcut on the home screen that starts the given activity.
     */
    public static void createShortcut(String name, int iconResId, Class<?> target) {
        Context context = QihooApplication.getInstance();
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(context, target);

        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows a short toast that stays until it times out or dismissProgress cancels it.
     */
    public static void showToast(Context context, int resId) {
        if (progressToast != null) {
            progressToast.cancel();
        }
        progressToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        progressToast.show();
    }

    public static void dismissProgress() {
        if (progressToast != null) {
            progressToast.cancel();
            progressToast = null;
        }
    }

    /**
     * Colours every occurrence of keyword in the view's text, ignoring case.
     */
    public static void highlight(TextView view, String keyword, int color) {
        if (view == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String lower = text.toString().toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        SpannableString spannable = new SpannableString(text);
        int from = lower.indexOf(key);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), from, from + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lower.indexOf(key, from + key.length());
        }
        view.setText(spannable);
    }
}
