/*
 * Process-wide registry of download tasks. The lazily created singleton loads all saved beans from
 * DBFrontendManager, marks unfinished ones Pause, and keeps them in an in-memory list that most
 * lookups scan from newest to oldest. startDownload adds a bean and asks DownloadService to run it
 * by encoded URL, and the service finds it again through findUnfinishedBean. Deletion cancels the
 * bean's FileDownloader, removes it from list and database and broadcasts "delete_download". Each
 * database write requests a fresh token from DBFrontendManager; the running flag is only stored
 * here and set by DownloadCallback.
 */
package com.qihoo.haosou.minimal.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlCodec;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DownloadManager {
    /**
     * Created on first getInstance call without locking.
     */
    private static DownloadManager instance = null;
    private List<DownloadBean> downloadList = new ArrayList<DownloadBean>();
    /**
     * The application context is taken once, when the singleton is built, and used for service
     * starts, broadcasts and APK uninstalls.
     */
    private Context context = QihooApplication.getInstance();
    private boolean running;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadBean createBean(String mimeType, String userAgent, String url, String fileName, String cookies) {
        DownloadBean downloadBean = new DownloadBean();
        // A random uuid gives each bean an identity independent of its URL.
        downloadBean.uuid = UUID.randomUUID();
        downloadBean.mimeType = mimeType;
        downloadBean.userAgent = userAgent;
        downloadBean.url = url;
        try {
            // Percent escapes are decoded, so "a%20b.apk" becomes "a b.apk"; a malformed escape
            // throws IllegalArgumentException and the name is kept as given.
            downloadBean.fileName = URLDecoder.decode(fileName,"utf-8");
        } catch (UnsupportedEncodingException ex) {
            downloadBean.fileName = fileName;
            Logger.logException(ex);
        } catch (IllegalArgumentException ex) {
            downloadBean.fileName = fileName;
            Logger.logException(ex);
        }
        downloadBean.filePath = AppSettings.baseDir + fileName;
        downloadBean.time = new Date();
        // Null cookies become an empty string.
        downloadBean.cookies = cookies == null?"":cookies;
        return downloadBean;
    }

    /**
     * 构造方法：下载列表赋值和下载状态恢复
     */
    private DownloadManager() {
        List<DownloadBean> list = DBFrontendManager.getInstance().getAllDownload();
        if (list != null) {
            downloadList = list;
        }
        // After construction no bean has a FileDownloader attached, so every loaded bean that is
        // not Complete is set to Pause and can be restarted through startDownload.
        for (DownloadBean bean : downloadList) {
            if (bean != null && !isComplete(bean)) {
                bean.downloadState = DownloadState.Pause;
            }
        }
    }

    /**
     * 获取下载集合
     *
     * @return
     */
    private synchronized List<DownloadBean> getBeans() {
        return downloadList;
    }

    /**
     * 通过编码链接查询下载列表中未完成的任务
     *
     * @param encodedUrl 编码链接
     * @return 任务对象
     */
    public DownloadBean findUnfinishedBean(String encodedUrl) {
        // Completed beans are reported as null, which is how DownloadService skips restarting a
        // finished URL.
        DownloadBean bean = findBeanByEncodedUrl(encodedUrl);
        return (bean == null || isComplete(bean)) ? null : bean;
    }

    /**
     * 通过链接查询当前下载列表中是否有当前链接的未完成任务
     *
     * @param url
     * @return
     */
    public boolean isDownloading(String url) {
        DownloadBean bean = findBeanByUrl(url);
        return bean != null && !isComplete(bean);
    }

    /**
     * 链接对应的任务是否已完成且文件在十分钟内修改过
     * @param url
     * @return
     */
    public boolean isRecentlyDownloaded(String url) {
        // Scans newest first and answers for the first completed bean with this URL whose file
        // exists: a missing file returns false at once, while an old file moves on to older beans.
        // The limit is 10 * 60000 = 600000 ms, so a file modified five minutes ago (300000 ms)
        // returns true.
        for (int i = downloadList.size() - 1; i >= 0; --i) {
            DownloadBean bean = getBeanAt(i);
            if (bean != null && bean.url.equalsIgnoreCase(url) && isComplete(bean) && !TextUtils.isEmpty(bean.fileName)) {
                File file = new File(bean.filePath);
                if (!file.exists()) {
                    return false;
                }
                long lastModified = file.lastModified();
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - lastModified;
                if (duration < (10 * 60000)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 链接查询下载集合中DownloadBean对象
     * @param url
     * @return
     */
    public DownloadBean findBeanByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Scanning from the end makes the most recently added bean win when several share a
            // URL; the URL comparison ignores case.
            for (int i = downloadList.size() - 1; i >= 0; --i) {
                DownloadBean bean = getBeanAt(i);
                if (bean != null && bean.url.equalsIgnoreCase(url)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 编码链接查询下载集合中DownloadBean对象
     * @param encodedUrl
     * @return
     */
    public DownloadBean findBeanByEncodedUrl(String encodedUrl) {
        if (!TextUtils.isEmpty(encodedUrl)) {
            for (int i = downloadList.size() - 1; i >= 0; --i) {
                DownloadBean bean = getBeanAt(i);
                // Each stored URL is encoded and compared exactly, matching the encoded string
                // that startDownload puts into the service intent.
                if (bean != null && encodeUrl(bean.url).equals(encodedUrl)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 编码链接
     * @param url
     * @return
     */
    private String encodeUrl(String url) {
        // Null or empty URLs encode to "" so the equals in findBeanByEncodedUrl never sees null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return UrlCodec.encode(url);

    }

    /**
     * 获取下载集合数量
     * @return
     */
    public int getBeanCount() {
        return getBeans() == null ? 0 : getBeans().size();
    }

    /**
     * 获取下载集合下标为index的对象
     * @param index
     * @return
     */
    public DownloadBean getBeanAt(int index) {
        // An out-of-range index returns null instead of throwing, so the scanning loops get null
        // for a missing entry.
        return (index >= 0 && index < getBeanCount()) ? getBeans().get(index) : null;
    }

    /**
     * 任务开启下载
     * @param bean
     */
    public void startDownload(DownloadBean bean) {
        if (bean != null) {
            String encodedUrl = encodeUrl(bean.url);
            // True when an unfinished bean with this URL is already listed.
            boolean isStarted = isDownloading(bean.url);

            // Starts when no unfinished bean holds this URL or when this bean is stopped or
            // paused; a bean already Pending or in Progress is left alone, and only new beans are
            // appended to the list before the service is asked to run it.
            if (!isStarted || bean.downloadState == DownloadState.Stop || bean.downloadState == DownloadState.Pause) {
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("download_command", "restart_download");
                intent.putExtra("param_data", encodedUrl);
                bean.downloadState = DownloadState.Pending;
                if (!isStarted) {
                    downloadList.add(bean);
                }
                context.startService(intent);
            }
        }
    }

    /**
     * 任务停止下载
     * @param bean
     */
    public void stopDownload(DownloadBean bean) {
        if (bean != null) {
            boolean isStarted = isDownloading(bean.url);
            // && binds tighter than ||: the task is cancelled when no unfinished bean holds the
            // URL or when the state is neither Stop nor Pause.
            if (!isStarted || bean.downloadState != DownloadState.Stop && bean.downloadState != DownloadState.Pause) {
                if (bean.downloadHandler != null) {
                    FileDownloader downloadHandler = bean.downloadHandler;
                    downloadHandler.cancel();
                }
                bean.downloadState = DownloadState.Stop;
            }
        }
    }

    /**
     * 删除任务
     * @param bean               任务
     * @param deleteFile 是否删除文件
     * @return
     */
    public boolean deleteBean(DownloadBean bean, boolean deleteFile) {
        boolean retVal = false;
        if (bean == null) {
            retVal = false;
        } else {
            if (bean.downloadHandler != null) {
                bean.downloadHandler.cancel();
                // cancel runs before pause on the same FileDownloader, which in turn call cancel
                // and stop(true) on its HttpTask.
                bean.downloadHandler.pause();
            }
            bean.downloadState = DownloadState.Stop;
            List<DownloadBean> list = getBeans();
            // list.remove uses equals, which DownloadBean does not override, so only this exact
            // instance is removed.
            list.remove(bean);
            if (deleteFile) {
                File file = new File(bean.filePath);
                if (file.exists()) {
                    file.delete();
                }
                // For an APK name, ApkInstaller.uninstall is also called with the file path.
                if (ApkInstaller.isApk(bean.fileName)) {
                    ApkInstaller.uninstall(context, bean.filePath);
                }
            }
            int token = DBFrontendManager.getInstance().requestToken();
            DBFrontendManager.getInstance().deleteDownload(token, bean);
            Intent intent = new Intent("brocast_download");
            intent.setPackage(context.getPackageName());
            intent.putExtra("conmmand_download", "delete_download");
            intent.putExtra("id_bean", bean);
            context.sendBroadcast(intent);

            retVal = true;
        }
        return retVal;
    }

    /**
     * 删除所有任务
     * @param deleteFile 是否删除文件
     */
    public void deleteAll(boolean deleteFile) {

        List<DownloadBean> list = getBeans();

        for (DownloadBean bean : list) {
            if (bean != null) {
                if (deleteFile) {
                    File file = new File(bean.filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (ApkInstaller.isApk(bean.fileName)) {
                        ApkInstaller.uninstall(context, bean.filePath);
                    }
                }
                // Only unfinished beans get their task stopped and a "delete_download" broadcast;
                // completed ones are removed silently.
                if (!isComplete(bean)) {
                    if (bean.downloadHandler != null) {
                        bean.downloadHandler.cancel();
                        bean.downloadHandler.pause();
                    }
                    Intent intent = new Intent("brocast_download");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("conmmand_download", "delete_download");
                    intent.putExtra("id_bean", bean);
                    context.sendBroadcast(intent);
                }

            }
        }
        // The list is cleared only after the loop, so iteration never sees it modified, and the
        // database rows are deleted afterwards.
        getBeans().clear();
        int token = DBFrontendManager.getInstance().requestToken();
        DBFrontendManager.getInstance().deleteAllDownload(token);
    }

    /**
     * 保存所有下载任务
     */
    public void saveAll() {
        List<DownloadBean> list = getBeans();
        if (list != null) {
            for (DownloadBean bean : list) {
                // A token is requested for each bean rather than once per batch.
                int token = DBFrontendManager.getInstance().requestToken();
                DBFrontendManager.getInstance().createOrUpdateDownload(token, bean);
            }
        }
    }

    public void addBean(DownloadBean bean) {
        List<DownloadBean> list = getBeans();
        if (list != null) {
            // A bean whose URL is already listed, compared ignoring case, is not added again, so
            // DownloadCallback.onSuccess re-adding a listed bean changes nothing.
            DownloadBean oldBean = findBeanByUrl(bean.url);
            if (oldBean == null) {
                list.add(bean);
            }
        }
    }

    public DownloadBean findUnfinishedBeanByUrl(String url) {
        DownloadBean bean = findBeanByUrl(url);
        return (bean == null || isComplete(bean)) ? null : bean;
    }

    public DownloadBean findCompletedBean(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Unlike findBeanByUrl this scans oldest first, so the earliest completed bean for the
            // URL is returned.
            for (DownloadBean bean : downloadList) {
                if (bean != null && bean.url.equalsIgnoreCase(url) && isComplete(bean)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public boolean isComplete(DownloadBean bean) {
        // Only Complete counts as finished; Stop, Pause, Error, Pending and Progress all count as
        // unfinished.
        return bean.downloadState == DownloadState.Complete;
    }

    /**
     *  保存当前任务
     * @param downloadBean
     */
    public void saveBean(DownloadBean downloadBean) {
        int token = DBFrontendManager.getInstance().requestToken();
        DBFrontendManager.getInstance().createOrUpdateDownload(token, downloadBean);
    }

    public boolean getRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
