/*
 * Deletes every row of the message provider when the clear dialog is confirmed, reaching the
 * activity through the parent click listener's activity field.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.DialogInterface;

import com.qihoo.haosou.minimal.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.Logger;

class MsgClearConfirmListener implements DialogInterface.OnClickListener {
    final MsgClearClickListener  parent;

    MsgClearConfirmListener( MsgClearClickListener parent )
    {
        this.parent = parent;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {

        // A failed delete is only logged; the activity's cursor is refreshed either way.
        try {
            parent.activity.getContentResolver().delete( MsgInfoProvider.CONTENT_URI, null, null );
        } catch (Exception e) {
            Logger.logDebugWithTag("yyy", "delete: disk io exception:" + e);
        }

        parent.activity.refreshCursor();
    }
}
