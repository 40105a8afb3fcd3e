/*
 * Asks for confirmation before deleting one message, handing the tapped delete button to
 * MsgDeleteConfirmListener, which reads the row id that MsgInfoAdapter stored in that button's
 * tag.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

class MsgDeleteClickListener implements View.OnClickListener {

    final MsgInfoAdapter adapter;

    MsgDeleteClickListener( MsgInfoAdapter adapter ) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        new AlertDialogBuilder(adapter.activity).setTitle(R.string.alert).setMessage(R.string.ensure_delete_msg).
                setCancelButton(R.string.cancel, null).setEnsureButton(R.string.ensure, new MsgDeleteConfirmListener(this,v) ).
                    show();
        }
    }
