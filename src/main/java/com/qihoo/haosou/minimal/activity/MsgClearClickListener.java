/*
 * Asks for confirmation before clearing all messages: the dialog's ensure button gets a
 * MsgClearConfirmListener holding this listener so it can reach the activity, and cancel only
 * dismisses.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

class  MsgClearClickListener implements View.OnClickListener {
    final   MsgInfoActivity activity;

    MsgClearClickListener( MsgInfoActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    new AlertDialogBuilder(activity).setTitle(R.string.alert).setMessage(R.string.ensure_clean_all).
            setEnsureButton(R.string.ensure, new MsgClearConfirmListener( this )).setCancelButton(R.string.cancel, null).show();
    }
}
