/*
 * Ensure-button handler used when a listener was given: it runs the listener with BUTTON_POSITIVE,
 * then dismisses the dialog the builder holds.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class EnsureClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    EnsureClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.ensureListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        builder.dialog.dismiss();
    }
}
