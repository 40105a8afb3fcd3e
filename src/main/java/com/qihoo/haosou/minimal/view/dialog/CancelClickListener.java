/*
 * Handles cancel when a listener was given: it runs the listener with the dialog and
 * BUTTON_NEGATIVE, then dismisses, so the callback sees the dialog still open.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    CancelClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        builder.dialog.dismiss();
    }
}
