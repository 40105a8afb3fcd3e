/*
 * Turns a long press into a confirmation dialog. The dialog's ensure button hands the same adapter
 * and bean to the delete listener.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

/**
 * A long press on a download asks whether to delete it; DownloadDeleteConfirmListener deletes it.
 */
class DownloadItemLongClickListener implements View.OnLongClickListener {
    final DownloadAdapter adapter;
    final DownloadBean bean;

    DownloadItemLongClickListener(DownloadAdapter adapter, DownloadBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        // Deletion happens only through the ensure button; the cancel button has no listener of
        // its own.
        new AlertDialogBuilder(v.getContext()).setTitle(R.string.alert).setMessage(R.string.download_delete_one)
                .setEnsureButton(R.string.ensure, new DownloadDeleteConfirmListener(adapter, bean))
                .setCancelButton(R.string.cancel, null).show();
        // Returning true consumes the long press, so the row's tap listener does not also fire.
        return true;
    }
}
