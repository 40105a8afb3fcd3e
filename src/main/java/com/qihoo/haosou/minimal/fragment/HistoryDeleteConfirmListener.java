/*
 * When deletion is confirmed, asks the fragment to load history with true and the selectedItem
 * chosen by the delete click.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.DialogInterface;

class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final HistoryDeleteClickListener parent;

    HistoryDeleteConfirmListener(HistoryDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.owner.fragment.loadHistory(true, parent.owner.fragment.selectedItem);
    }
}
