/*
 * Plain Dialog subclass built with a given theme and used as the app setting dialog.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class SettingDialog extends Dialog {
    public SettingDialog(Context context, int theme) {
        super(context, theme);
    }
}
