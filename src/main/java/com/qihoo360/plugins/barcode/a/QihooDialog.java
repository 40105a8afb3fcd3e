/*
 * Shows a themed error dialog whose confirm button closes both the host Activity and the dialog.
 * Callers create a Builder, may call setCancelable, then call show. show checks that the Activity
 * is still alive, calls getDialogView to build the dialog into the Builder's dialog field, and
 * then shows it. The cancelable flag is read only when the dialog is built, so it must be set
 * before show.
 */
package com.qihoo360.plugins.barcode.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo360.saoma.R;

/**
 * @brief 扫码的自定义Dialog
 * 
 */
public class QihooDialog extends Dialog {

    public QihooDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the QihooDialog style, the same theme the Builder passes.
     */
    public QihooDialog(Context context) {
        this(context, R.style.QihooDialog);
    }

    public static class Builder {
        Context context;

        /**
         * Each getDialogView call creates this anew, and show relies on that call having set it.
         */
        QihooDialog dialog;

        private String buttonText;

        private DialogInterface.OnClickListener buttonClickListener;

        private View dialogView;

        private boolean isCancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Create the dialog and inflate the view it displays.
         * 
         * @return the inflated dialog view
         */
        public View getDialogView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new QihooDialog(context, R.style.QihooDialog);
            dialog.setCancelable(isCancelable);
            // The view is inflated with no parent, so the LinearLayout params below supply its
            // width and height.
            dialogView = inflater.inflate(R.layout.camera_error_dialog, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(dialogView, params);
            Button button = (Button) dialogView
                    .findViewById(R.id.camera_error_dialog_button_ensure);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // 点确定关闭当前页面
                    try {
                        // If context is not an Activity, the cast throws and the Throwable is
                        // swallowed, so only the dialog is dismissed.
                        if (!((Activity) context).isFinishing())
                            ((Activity) context).finish();
                    } catch (Throwable t) {

                    }
                    try {
                        dialog.dismiss();
                    } catch (Throwable t) {
                    }
                }
            });
            dialog.setContentView(dialogView);

            return dialogView;
        }

        /**
         * show the dialog
         */
        public void show() {
            try {
                // Returns early when there is no context or the Activity is finishing, since that
                // Activity's window may already be going away.
                if (null == context || (context instanceof Activity)
                        && ((Activity) context).isFinishing()) {
                    return;
                }
                getDialogView();
                // Checked again after building, because the Activity may have begun finishing in
                // between; any Throwable is swallowed, so show never throws.
                if ((context instanceof Activity)
                        && ((Activity) context).isFinishing()) {
                    return;
                }
                dialog.show();
            } catch (Throwable t) {

            }
        }
    }

}
