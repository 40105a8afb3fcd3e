/*
 * Starts a download requested by a web page. It guesses a file name, checks that external storage
 * is mounted and has room, and parses the URL; it then either reports a duplicate, resends the
 * completion broadcast for a recent download, or picks a free file name and creates, saves and
 * starts a new DownloadBean through DownloadManager. Storage problems are shown in a dialog and
 * return false, a URL parse failure is only logged and returns false, and duplicates and recent
 * completions return true without starting anything.
 */
package com.qihoo.haosou.minimal.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.broadcast.BroadcastOwner;
import com.qihoo.haosou.minimal.broadcast.DownloadBroadcaster;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.minimal.view.webview.WebAddress;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.File;
import java.util.Objects;

public class DownloadUtils {
	/**
	 * Returns true when the request was handled, including when it turned out to be a duplicate.
	 */
	public static boolean download(Context context,String url, String userAgent, String contentDisposition,
                                   String mimeType, long contentLength,String cookies) {
		return prepareDownload(context,url, userAgent, contentDisposition, mimeType, contentLength,cookies);
	}

    @SuppressLint("NewApi")
    public static long getAvailableSpace() {
        // Free space is measured on the external storage root.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        try {
            // The block count is multiplied as a long: 2,000,000 free blocks of 4096 bytes is
            // about 8.2e9, beyond int range. If the int-based calls throw, the long-returning
            // variants are used instead.
            return stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
            e.printStackTrace();
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
    }

    private static boolean prepareDownload(Context context,String url, String userAgent, String contentDisposition,
                                           String mimeType, long contentLength,
                                           String cookies) {
        // URLUtil.guessFileName combines the URL, the Content-Disposition header and the MIME
        // type.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        //sdcard状态检测
        boolean retVal = true;
        String storageStatus = Environment.getExternalStorageState();
        // Any state other than mounted stops the download; a shared card gets the busy message,
        // every other state the no-card message.
        if (!storageStatus.equals(Environment.MEDIA_MOUNTED)) {
            int title;
            String msg;

            // Check to see if the SDCard is busy
            if (storageStatus.equals(Environment.MEDIA_SHARED)) {
                msg = context.getString(R.string.download_sdcard_busy_dlg_msg);
                title = R.string.download_sdcard_busy_dlg_title;
            } else {
                msg = context.getString(R.string.download_no_sdcard_dlg_msg);
                title = R.string.download_no_sdcard_dlg_title;
            }

            AlertDialogBuilder dialog = new AlertDialogBuilder(context);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setEnsureButton(R.string.ok, null);
            dialog.show();
            retVal = false;
        } else {
            //余量不足检测
            if (getAvailableSpace() < contentLength) {
                String msg = context.getString(R.string.download_sdcard_no_space_dlg_msg);
                AlertDialogBuilder dialog = new AlertDialogBuilder(context);
                dialog.setTitle(R.string.download_sdcard_no_space_dlg_title);
                dialog.setMessage(msg);
                dialog.setEnsureButton(R.string.ok, null);
                dialog.show();
                retVal = false;
            } else {
                //编码链接生成实例检测
                WebAddress encodedUrl;
                try {
                    // WebAddress normalises the URL; its string form is what gets stored in
                    // bean.url, so the lookups below compare like with like.
                    encodedUrl = new WebAddress(url);
                } catch (Exception ex) {
                    Logger.logWarningWithTag("Download", "Exception trying to parse url:" + url);
                    return false;
                }
                //是否重复下载检测
                if (DownloadManager.getInstance().isDownloading(encodedUrl.toString())) {
                    Toast.makeText(context, context.getString(R.string.toast_repeat_downlaod), Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    //最近已下载完成的任务只发送完成广播
                    if (DownloadManager.getInstance().isRecentlyDownloaded(encodedUrl.toString())) {
                        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(encodedUrl.toString());
                        if (bean != null) {
                            DownloadBroadcaster broadcaster = new DownloadBroadcaster(Objects.requireNonNull(new BroadcastOwner()));
                            if (broadcaster != null) {
                                broadcaster.sendDownloadComplete(context, bean);
                                return true;
                            }
                        }
                    }
                    //文件已存在时在文件名后追加序号
                    int count = 1;
                    String newName = "";
                    File file = new File(AppSettings.baseDir + fileName);
                    while (file.exists()) {
                        int indexSeparator = fileName.lastIndexOf(".");
                        if (indexSeparator < 0) {
                            indexSeparator = fileName.length();
                        }
                        newName = fileName.substring(0, indexSeparator) + "(" + count + ")" + fileName.substring(indexSeparator);
                        file = new File(AppSettings.baseDir + newName);
                        count++;
                    }
                    // newName stays empty when the original name was free, so fileName is only
                    // replaced after a clash.
                    if (!TextUtils.isEmpty(newName)) {
                        fileName = newName;
                    }
                    //保存并开始下载
                    DownloadBean bean = DownloadManager.getInstance().createBean(mimeType, userAgent, encodedUrl.toString(), fileName, cookies);
                    if (bean != null) {
                        // The bean is written to the database before startDownload adds it to the
                        // list and starts the service.
                        DownloadManager.getInstance().saveBean(bean);
                        DownloadManager.getInstance().startDownload(bean);
                    }
                    retVal = bean != null;
                }

            }
        }

        return retVal;
    }
}
