/*
 * Owns one HttpTask for a download: startDownload creates it through HttpUtils with the given
 * cookies, wraps the callback in DownloadCallbackWrapper and returns this so the caller can keep
 * it as the bean's handler. cancel and pause do nothing until startDownload has set the task.
 */
package com.qihoo.haosou.minimal.download;

import com.qihoo.haosou.core.http.HttpCallback;
import com.qihoo.haosou.core.http.HttpTask;
import com.qihoo.haosou.core.net.HttpUtils;

import java.io.File;

public class FileDownloader {
    private HttpTask<File> task;

    public FileDownloader() {
    }

    public FileDownloader startDownload(String url,String cookies, String saveFilePath, HttpCallback<File> callback) {
        // Java assert statements only run when assertions are enabled, so otherwise a null
        // callback is not checked here.
        assert (callback != null);
        HttpUtils httpUtils = new HttpUtils(cookies);
        // The task is stored so cancel and pause can reach it; each startDownload call replaces
        // it.
        task = httpUtils.download(url, saveFilePath, true, new DownloadCallbackWrapper(this,callback));
        return this;
    }

    public void cancel() {
        if(task != null){
            task.cancel();
        }
    }

    public void pause() {
        if(task != null){
            task.stop(true);
        }
    }
}
