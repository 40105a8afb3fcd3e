/*
 * Dialog button listener that ignores the dialog and button it is given and passes its stored
 * context and file path to ApkInstaller.install.
 */
package com.qihoo.haosou.minimal.update;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

/**
 * Hands a downloaded package to the system installer.
 */
class UpdateInstallListener implements DialogInterface.OnClickListener {
    final Context context;
    /**
     * Fixed at construction, so each click installs the same file.
     */
    final String path;

    UpdateInstallListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApkInstaller.install(context, path);
    }
}
