package com.qihoo.haosou.minimal.fragment;

import android.content.DialogInterface;

/**
 * Confirms clearing: a reload with no item deletes all history first.
 */
class HistoryCleanConfirmListener implements DialogInterface.OnClickListener {
    final HistoryFragment fragment;

    HistoryCleanConfirmListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadHistory(true, null);
    }
}
