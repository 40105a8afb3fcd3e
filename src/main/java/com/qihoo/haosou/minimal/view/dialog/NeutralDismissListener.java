/*
 * Neutral-button handler used when no neutral listener was set; a click only dismisses the
 * builder's current dialog.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class NeutralDismissListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    NeutralDismissListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
