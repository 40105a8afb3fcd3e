/*
 * Ensure-button handler used when no ensure listener was set; a click only dismisses the builder's
 * current dialog.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class EnsureDismissListener implements View.OnClickListener {
    final AlertDialogBuilder builder;

    EnsureDismissListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
