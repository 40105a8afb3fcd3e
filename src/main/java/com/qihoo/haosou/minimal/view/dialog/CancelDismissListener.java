/*
 * Cancel-button handler used when no cancel listener was set; a click only dismisses the builder's
 * current dialog.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    CancelDismissListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
