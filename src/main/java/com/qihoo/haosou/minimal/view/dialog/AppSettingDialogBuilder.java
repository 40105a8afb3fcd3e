/*
 * Builds and shows a dialog with the app version and ok and cancel buttons. The dialog is created
 * on the first show() and reused on later calls.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class AppSettingDialogBuilder {
    SettingDialog dialog;
    /**
     * Stays false, so the back key does not close this dialog.
     */
    private boolean cancelable = false;
    private View view;
    Context context;

    public AppSettingDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new view, so the version text and both button listeners are set again
     * every time. The version label adds a leading V: a version name of 2.1 shows as V2.1.
     */
    public void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dialog == null) {
            dialog = new SettingDialog(context, R.style.QihooDialog);
        } else {
            // Reusing the dialog dismisses the old showing first; setContentView then replaces the
            // existing content with a new inflated view.
            dialog.dismiss();
        }
        view = inflater.inflate(R.layout.dialog_show_application_setting, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        dialog.setCancelable(cancelable);
        ((TextView) view.findViewById(R.id.dialog_app_version)).setText("V" + context.getString(R.string.app_version_name));
        ((Button) view.findViewById(R.id.button_ok)).setOnClickListener(new AppSettingOkListener(this));
        ((Button) view.findViewById(R.id.button_cancel)).setOnClickListener(new AppSettingCancelListener(this));
        dialog.show();
    }
}
