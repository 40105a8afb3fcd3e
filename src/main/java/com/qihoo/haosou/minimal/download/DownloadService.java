/*
 * Android service that runs downloads on request: DownloadManager.startDownload sends
 * "restart_download" with the encoded URL, and onStartCommand looks up the unfinished bean and
 * starts a FileDownloader with a DownloadCallback bound to this service. The manager is fetched in
 * onCreate and all beans are saved to the database in onDestroy. "pause_download" is recognised
 * but does nothing, exceptions thrown while handling a command are caught and ignored, and the
 * base class result is returned.
 */
package com.qihoo.haosou.minimal.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service {
    public DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Set here because onStartCommand and DownloadCallback read downloadManager, and Android
        // calls onCreate before the first onStartCommand.
        downloadManager = DownloadManager.getInstance();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        downloadManager.saveAll();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.getExtras() != null) {
                String command = intent.getExtras().getString("download_command");
                if (command.equals("start_download") || command.equals("restart_download")) {
                    String encodeUrl = intent.getExtras().getString("param_data");
                    if (!TextUtils.isEmpty(encodeUrl)) {
                        // Null for an unknown or completed URL, so such a command starts nothing.
                        DownloadBean downloadBean = downloadManager.findUnfinishedBean(encodeUrl);
                        if (downloadBean != null) {
                            startDownload(downloadBean);
                        }
                    }
                } else if (command.equals("pause_download")) {
                }
            }
        } catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(DownloadBean downloadBean) {
        DownloadCallback callback = new DownloadCallback(this, downloadBean);
        // Any earlier task for this bean is cancelled before a new one is attached.
        if (downloadBean.downloadHandler != null) {
            downloadBean.downloadHandler.cancel();
        }
        // The returned FileDownloader is stored on the bean so DownloadManager can later cancel or
        // pause it.
        downloadBean.downloadHandler = new FileDownloader().startDownload(downloadBean.url, downloadBean.cookies,downloadBean.filePath, callback);
    }
}
