/*
 * Relays clicks on the dialog's bottom buttons to the owning MessageDialog's buttonClickListener,
 * if one is set.
 */
package com.qihoo.freewifi.plugin.dialog;

import android.content.DialogInterface;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {

    final MessageDialog dialog;

    DialogButtonListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonClickListener != null) {
            // Any view whose id is not android.R.id.button1 is reported as BUTTON_NEGATIVE.
            dialog.buttonClickListener.onClick(dialog,
                                               v.getId() == android.R.id.button1 ? DialogInterface.BUTTON_POSITIVE
                                                       : DialogInterface.BUTTON_NEGATIVE);
        }
    }

}
