/*
 * Dismisses the builder's current setting dialog when cancel is clicked, reading the dialog field
 * at click time.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class AppSettingCancelListener implements View.OnClickListener {
    final AppSettingDialogBuilder builder;

    AppSettingCancelListener(AppSettingDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
