/*
 * Runs package downloads and tracks them in a map keyed by task id. startDownload creates one
 * DownloadTask thread per url. That task reports progress, completion and failure through a
 * DownloadHandler, which calls onProgress, onDownloadFinished and onDownloadFailed here. Those
 * callbacks update the map, check the md5 when one is given, start installation of the finished
 * file, show toasts and redraw one shared status-bar notification. The same notification id and
 * Notification object are reused for the start, progress and success states. Most map access also
 * holds lock, on top of the synchronized wrapper.
 */
package com.qihoo.freewifi.plugin.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qihoo.freewifi.plugin.DrawableRes;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.LayoutRes;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    private Object lock = new Object();
    /**
     * Keyed by task id, which is the url hash. A finished task stays here with progress 100 until
     * the last active download completes and clears the map.
     */
    private final Map<String, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
    /**
     * Built together with the manager, so callbacks arrive on the looper of the thread that
     * constructed it.
     */
    private DownloadHandler handler = new DownloadHandler(this);

    /**
     * Lazily creates one shared instance. The context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadManager(context);
        return instance;
    }

    private static DownloadManager instance;

    public DownloadManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This single Notification object is changed and posted again for every state.
        notification = new Notification();
    }

    public void startDownload(DownloadInfo downloadInfo) {
        String localPath = downloadInfo.getLocalPath();
        String taskId = downloadInfo.getTaskId();
        synchronized (lock) {
            // Same url already known: a task still below 100 percent is left running. A finished
            // task whose file exists at the local path is handled as a new completion, so the md5
            // check and install run again. Otherwise the stale entry is dropped and a new download
            // starts.
            if (tasks.containsKey(taskId)) {
                if (getTask(taskId).getPercent() < 100)// 正在下载中，不作处理
                {
                    Toast.makeText(context, "该文件正在下载中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    File f = new File(localPath);
                    if (f.exists()) {
                        onDownloadFinished(downloadInfo, localPath);
                        return;
                    } else {
                        tasks.remove(taskId);
                    }
                }

            }
        }
        // 开始下载
        Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
        File file = new File(localPath);
        DownloadTask task = null;
        try {
            // The task is put in the map before start, so its first callbacks find it there. A
            // failure here only shows the network-check toast, and no task is recorded.
            task = new DownloadTask(handler, downloadInfo, file.getAbsolutePath());
            synchronized (lock) {
                tasks.put(taskId, task);
            }
            task.start();
            notifyDownloadStarted(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                Toast.makeText(context, "请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public DownloadTask getTask(String taskId) {
        synchronized (lock) {
            return tasks.get(taskId);
        }
    }

    public ArrayList<DownloadTask> getAllTasks() {
        ArrayList<DownloadTask> ret = new ArrayList<DownloadTask>();
        synchronized (lock) {
            for (Map.Entry<String, DownloadTask> taskInfo : tasks.entrySet()) {
                ret.add(taskInfo.getValue());
            }
        }
        return ret;
    }

    /**
     * Counts tasks below 100 percent. DownloadTask sets its percent to 100 once run ends, whether
     * it succeeded or failed, so ended threads are never counted.
     */
    public int getActiveCount() {
        int ret = 0;
        synchronized (lock) {
            DownloadTask[] tsks = tasks.values().toArray(new DownloadTask[tasks.size()]);
            for (DownloadTask task : tsks) {
                if (task != null && task.getPercent() < 100) {
                    ret++;
                }
            }
        }
        return ret;
    }

    public void notifyDownloadStarted(DownloadInfo downloadInfo) {
        showStartNotification(downloadInfo);
    }

    /**
     * Stores the percent on the matching task, then redraws the combined notification from all
     * tasks.
     */
    public void onProgress(DownloadInfo downloadInfo, int percent) {
        synchronized (lock) {
            if (tasks.containsKey(downloadInfo.getTaskId())) {
                tasks.get(downloadInfo.getTaskId()).progress = percent;
            }
        }
        showProgressNotification(downloadInfo);
    }

    public void onDownloadFinished(DownloadInfo downloadinfo, String localPath) {
        File f = new File(localPath);
        if (f.exists()) {
            // An md5 is given but does not match: the file is deleted and the failure path runs.
            // With no md5 the file is accepted unchecked.
            if (!TextUtils.isEmpty(downloadinfo.md5) && !matchesMd5(f, downloadinfo.md5)) {
                f.delete();
                onDownloadFailed(downloadinfo);
                return;
            }
            synchronized (lock) {
                if (tasks.get(downloadinfo.getTaskId()) != null) {
                    tasks.get(downloadinfo.getTaskId()).progress = 100;
                }
            }
            if (!TextUtils.isEmpty(downloadinfo.md5)) {
                // The md5 and path are saved to preferences only for downloads that passed the md5
                // check.
                PrefsUtil.putString("apkmd5", downloadinfo.md5);
                PrefsUtil.putString("apkpath", downloadinfo.getLocalPath());
            }
            ApkInstaller.install(context, downloadinfo.getLocalPath());
            Toast.makeText(context, downloadinfo.getFileName() + "下载完成", Toast.LENGTH_SHORT).show();
        } else {
            onDownloadFailed(downloadinfo);
            return;
        }
        // Reached only on success; both failure branches return before this point.
        showCompleteNotification(downloadinfo);
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the lowercase hex digest with the
     * expected value, ignoring case and surrounding whitespace. Any read or digest error counts as
     * a mismatch.
     */
    private static boolean matchesMd5(File file, String expected) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff keeps bytes above 127 from printing as negative values; for example,
                // byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Deletes the partial or rejected file and drops the task so the url can be downloaded again.
     * The toast appears only while the task is still in the map, so repeated failure reports for
     * one task show it once.
     */
    public void onDownloadFailed(DownloadInfo downloadinfo) {
        File f = new File(downloadinfo.getLocalPath());
        if (f.exists()) {
            f.delete();
        }
        synchronized (lock) {
            if (tasks.containsKey(downloadinfo.getTaskId())) {
                tasks.remove(downloadinfo.getTaskId());
                Toast.makeText(context, "下载失败:" + downloadinfo.getFileName(), Toast.LENGTH_SHORT).show();
            }
        }
        // This id is the same one every notify call in this class uses, so the one shared
        // notification is removed, whichever download failed.
        int id = "app".hashCode();
        notificationManager.cancel(id);
    }

    /**
     * Posts the notification at 0% with FLAG_NO_CLEAR, so it cannot be swiped away. Tapping it
     * starts an activity matching the intent action, with extra index 0.
     */
    private void showStartNotification(DownloadInfo downloadInfo) {
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = "开始下载" + "...";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_NO_CLEAR;
        RemoteViews view = new RemoteViews(context.getPackageName(), LayoutRes.view_notice_download);
        view.setTextViewText(IdRes.title, "开始下载:" + downloadInfo.getFileName());
        view.setProgressBar(IdRes.progress, 100, 0, false);
        view.setTextViewText(IdRes.txtProgress, "0%");
        notification.contentView = view;
        String aClassName = "com.qihoo.freewifi.plugin.demo.activity.MainActivity";
        Intent it = new Intent(aClassName);
        it.putExtra("index", 0);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent instead of
        // keeping the old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;
        int id = "app".hashCode();
        notificationManager.notify(id, notification);
    }

    /**
     * Combines all tasks into one percent weighted by size. For example, tasks of 300 and 100
     * bytes at 50% and 100% give (150 + 100) * 100 / 400 = 62%. If a task has size 0, weighting is
     * abandoned and that task's progress is counted against 100 per task. For example, two tasks
     * where an unsized one is at 40% give 40 * 100 / 200 = 20%.
     */
    private void showProgressNotification(DownloadInfo downloadInfo) {
        ArrayList<DownloadTask> dinfos = getAllTasks();
        long percentTotal = 0;
        long sizeTotal = 0;
        for (int i = 0; i < dinfos.size(); i++) {
            if (dinfos.get(i).info.size == 0) {
                percentTotal = dinfos.get(i).progress;
                sizeTotal = dinfos.size() * 100;
                break;
            } else {
                sizeTotal += dinfos.get(i).info.size;
                percentTotal += dinfos.get(i).info.size * dinfos.get(i).progress / 100;

            }
        }

        int percent = (int) (percentTotal * 100.0f / sizeTotal);
        int active = getActiveCount();
        // With more than one active task, the title shows the count instead of this file's name.
        String contentTxt = active > 1 ? "正在下载 " + active + "个应用" : "正在下载 " + downloadInfo.getFileName();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = "正在下载" + "...";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_NO_CLEAR;
        RemoteViews view = new RemoteViews(context.getPackageName(), LayoutRes.view_notice_download);
        view.setTextViewText(IdRes.title, contentTxt);
        view.setProgressBar(IdRes.progress, 100, percent, false);
        view.setTextViewText(IdRes.txtProgress, percent + "%");
        notification.contentView = view;
        String aClassName = "com.qihoo.freewifi.plugin.demo.activity.MainActivity";
        Intent it = new Intent(aClassName);
        it.putExtra("index", 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;
        int id = "app".hashCode();
        notificationManager.notify(id, notification);
    }

    private void showCompleteNotification(DownloadInfo downloadInfo) {
        // When one of several downloads finishes, the progress notification is left as it is. Only
        // the last one switches it to a success notice that closes when tapped, and empties the
        // task map.
        if (getActiveCount() == 0) {
            notification.icon = DrawableRes.stat_sys_download_anim0;
            notification.tickerText = "下载成功";
            notification.when = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_LIGHTS;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            RemoteViews view = new RemoteViews(context.getPackageName(), LayoutRes.view_notice_download);
            view.setTextViewText(IdRes.title, "下载成功 " + downloadInfo.getFileName());
            view.setProgressBar(IdRes.progress, 100, 100, false);
            view.setTextViewText(IdRes.txtProgress, "100%");
            notification.contentView = view;
            String aClassName = "com.qihoo.freewifi.plugin.demo.activity.MainActivity";
            Intent it = new Intent(aClassName);
            it.putExtra("index", 0);
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentIntent;
            int id = "app".hashCode();
            notificationManager.notify(id, notification);
            // Forgets all finished tasks, so a later startDownload for the same url starts a new
            // download.
            tasks.clear();
        }
    }
}
