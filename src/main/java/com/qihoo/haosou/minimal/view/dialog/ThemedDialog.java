/*
 * Plain Dialog subclass taking a theme id; AlertDialogBuilder creates one on each create() call.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
