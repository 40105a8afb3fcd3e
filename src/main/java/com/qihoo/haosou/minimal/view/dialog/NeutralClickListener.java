/*
 * Handles neutral when a listener was given: it runs the listener with the dialog and
 * BUTTON_NEUTRAL, then dismisses, so the callback sees the dialog still open.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    NeutralClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.neutralListener.onClick(builder.dialog, DialogInterface.BUTTON_NEUTRAL);
        builder.dialog.dismiss();
    }
}
