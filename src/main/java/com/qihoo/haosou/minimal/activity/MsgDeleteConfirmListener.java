/*
 * Deletes one message row after confirmation, building the row URI from the id stored as an
 * Integer tag on the delete button.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou.minimal.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.Logger;

class MsgDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MsgDeleteClickListener parent;
    final View  view;

    MsgDeleteConfirmListener( MsgDeleteClickListener parent, View view ) {
        this.parent = parent;
        this.view = view;
     }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri deleteUri = ContentUris.withAppendedId(MsgInfoProvider.CONTENT_URI, (Integer)view.getTag());

        try {
            parent.adapter.activity.getContentResolver().delete(deleteUri, null, null);
        } catch (Exception e) {
            Logger.logDebugWithTag("yyy", "delete: disk io exception:" + e);
        }

        // The adapter's current cursor is checked; when it holds fewer than two rows, for example
        // one, the activity reloads its cursor. A failed delete is only logged and this check
        // still runs.
        if (parent.adapter.getCursor() != null && parent.adapter.getCursor().getCount() < 2)
            parent.adapter.activity.refreshCursor();
    }
}
