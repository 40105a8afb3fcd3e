/*
 * Receives download events posted by DownloadTask threads and hands them to DownloadManager. This
 * runs on the looper of the thread that created the handler.
 */
package com.qihoo.freewifi.plugin.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	DownloadManager manager;

	DownloadHandler(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		// A fresh DownloadInfo is rebuilt from each bundle, so the task id is recomputed from the
		// url carried in the message. md5 and local_path then override the constructor's values.
		DownloadInfo downloadinfo = new DownloadInfo(
				bundle.getString("url"), bundle.getLong("size"));
		downloadinfo.md5 = bundle.getString("md5");
		downloadinfo.localPath = bundle.getString("local_path");
		// 6: 下载完成, 7: 进度更新, 8: 下载失败
		if (msg.what == 6) {
			if (manager != null) {
				manager.onDownloadFinished(downloadinfo,
						bundle.getString("local_path"));
			}
		} else if (msg.what == 7) {
			if (manager != null) {
				manager.onProgress(downloadinfo, bundle.getInt("percent"));
			}
		} else if (msg.what == 8) {
			if (manager != null) {
				manager.onDownloadFailed(downloadinfo);
			}
		}
	}
}
