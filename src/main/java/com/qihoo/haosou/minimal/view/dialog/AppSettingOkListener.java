/*
 * Reads its context and dialog from the builder. It starts the settings screen for this package
 * and then closes the dialog whether or not the start worked.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Opens the system's details screen of this app (where its permissions are granted), then
 * dismisses the dialog.
 */
class AppSettingOkListener implements View.OnClickListener {
    final AppSettingDialogBuilder builder;

    AppSettingOkListener(AppSettingDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", builder.context.getPackageName(), null));
        // Needed because the builder's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            builder.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no settings screen handles the intent, it is only logged and the dialog still
            // closes.
            Logger.logException(e);
        }
        builder.dialog.dismiss();
    }
}
