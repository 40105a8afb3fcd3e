/*
 * Picks one action per tap from the bean's state. A complete file is installed if it is an APK and
 * otherwise handed to any viewer for its mime type. A download in progress is stopped, and
 * anything else is started. In every case the fragment's handler is messaged so the list redraws.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

import java.io.File;

/**
 * A finished download opens (an APK installs), a running one stops, any other starts again; the
 * list is refreshed afterwards.
 */
class DownloadItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadBean bean;

    DownloadItemClickListener(DownloadAdapter adapter, DownloadBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DownloadManager manager = DownloadManager.getInstance();
        // Completion is decided by the manager, not by the bean's state field.
        if (manager.isComplete(bean)) {
            if (ApkInstaller.isApk(bean.fileName)) {
                ApkInstaller.install(v.getContext(), bean.filePath);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file path becomes a file: URI, and the bean's mime type picks the viewing
                // app.
                intent.setDataAndType(Uri.fromFile(new File(bean.filePath)), bean.mimeType);
                // With no app able to open the file, startActivity throws, and a toast is shown
                // instead.
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(v.getContext(), R.string.no_function_can_open_this_file, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (bean.downloadState == com.qihoo.haosou.minimal.download.DownloadState.Progress) {
            // Only the Progress state stops the download; pending, failed or other beans are
            // started again below.
            manager.stopDownload(bean);
        } else {
            manager.startDownload(bean);
        }
        // This runs after every branch, so the row's state text is refreshed even when only an
        // external app was opened.
        adapter.fragment.handler.sendEmptyMessage(0);
    }
}
