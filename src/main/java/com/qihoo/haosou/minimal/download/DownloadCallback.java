/*
 * Reacts to HTTP download events for one bean on behalf of DownloadService. Each event updates the
 * bean's state and counters, announces it through a package-scoped "brocast_download" broadcast
 * whose "conmmand_download" extra names the event and whose "id_bean" extra holds the bean, and
 * persists it through DownloadManager. DownloadCallbackWrapper calls these methods as the delegate
 * of the callback FileDownloader hands to HttpUtils. The manager's running flag is set on start
 * and cleared on success unless the file name ends in ".apk".
 */
package com.qihoo.haosou.minimal.download;

import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou.core.http.HttpCallback;
import com.qihoo.haosou.minimal.broadcast.BroadcastOwner;
import com.qihoo.haosou.minimal.broadcast.DownloadBroadcaster;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.File;
import java.util.Objects;

class DownloadCallback extends HttpCallback<File> {

    final DownloadService service;
    final DownloadBean bean;
    /**
     * Byte position at the previous progress event, used as the baseline for the speed delta;
     * seeding it from bean.current keeps bytes already held by a resumed download out of the first
     * delta.
     */
    long lastCurrent;

    DownloadCallback(DownloadService service, DownloadBean bean) {
        this.service = service;
        this.bean = bean;
        lastCurrent = (long) bean.current;
    }

    @Override
    public void onStart() {
        service.downloadManager.setRunning(true);
        // The state changes to Pending before the broadcast is sent.
        bean.downloadState = DownloadState.Pending;
        Intent intent = new Intent("brocast_download");
        intent.setPackage(service.getPackageName());
        intent.putExtra("conmmand_download", "start_download");
        intent.putExtra("id_bean", bean);
        service.sendBroadcast(intent);
        Logger.logInfo("downlaod start");
        super.onStart();
    }

    @Override
    public void onLoading(long count, long current, long total) {
        bean.count = count;
        bean.current = current;
        // A negative third argument is replaced by getRate before it becomes the speed divisor.
        if (total < 0)
            total = getRate();
        // Bytes since the last event divided by total, scaled by 1000: with current 150000,
        // lastCurrent 100000 and total 1000 the speed is (50000 / 1000) * 1000 = 50000.
        bean.speed = (long) (((float) (current - lastCurrent) / (float) total) * 1000);
        lastCurrent = current;
        Intent intent = new Intent("brocast_download");
        intent.setPackage(service.getPackageName());
        intent.putExtra("conmmand_download", "loading_download");
        intent.putExtra("id_bean", bean);
        service.sendBroadcast(intent);


        bean.downloadState = DownloadState.Progress;
        // Every progress event also writes the bean to the database, so stored progress follows
        // each callback.
        DownloadManager.getInstance().saveBean(bean);

        super.onLoading(count, current, total);
    }

    @Override
    public void onSuccess(File result) {
        bean.downloadState = DownloadState.Complete;
        service.downloadManager.addBean(bean);
        // Only non-APK downloads clear the running flag here; for a name ending in ".apk" it stays
        // set.
        if (!bean.fileName.endsWith(".apk")) {
            service.downloadManager.setRunning(false);
        }
        DownloadBroadcaster broadcaster = new DownloadBroadcaster(Objects.requireNonNull(new BroadcastOwner()));
        if (broadcaster != null) {
            // saveAll writes every bean, which stores the Complete state set above before the
            // completion broadcast goes out.
            service.downloadManager.saveAll();
            broadcaster.sendDownloadComplete(service, bean);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Intent intent = new Intent("brocast_download");
        intent.setPackage(service.getPackageName());
        intent.putExtra("conmmand_download", "stop_download");
        intent.putExtra("id_bean", bean);

        // The state is decided before sending: Stop by default, Pause when errorNo is 0, and
        // Complete whenever the message contains "416", which overrides both, so errorNo 0 with
        // message "416" ends as Complete.
        bean.downloadState = DownloadState.Stop;
        Logger.logInfo("onFailure = " + strMsg);

        if (errorNo == 0) {
            bean.downloadState = DownloadState.Pause;
        }
        if (!TextUtils.isEmpty(strMsg)) {
            if (strMsg.contains("416")) {
                bean.downloadState = DownloadState.Complete;
            }
        }
        service.sendBroadcast(intent);
        // AppSettings.ensureDirectories runs after every failure, before the base handler.
        AppSettings.ensureDirectories();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onRename(String saveFilePath) {
        File file = new File(saveFilePath);
        // Adopts the name and path the HTTP layer actually saved under, so later lookups,
        // notifications and deletes use the real file.
        if (file.getName() != bean.fileName) {
            bean.fileName = file.getName();
            bean.filePath = saveFilePath;
        }
        Intent intent = new Intent("brocast_download");
        intent.setPackage(service.getPackageName());
        intent.putExtra("conmmand_download", "rename_download");
        intent.putExtra("id_bean", bean);
        service.sendBroadcast(intent);
        DownloadManager.getInstance().saveBean(bean);
        super.onRename(saveFilePath);
    }
}
