package com.qihoo.haosou.minimal.fragment;

import android.content.DialogInterface;

import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadManager;

/**
 * Positive button of the delete dialog: the download and its file go, then the list refreshes.
 */
class DownloadDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadBean bean;

    DownloadDeleteConfirmListener(DownloadAdapter adapter, DownloadBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.getInstance().deleteBean(bean, true);
        adapter.fragment.handler.sendEmptyMessage(0);
    }
}
