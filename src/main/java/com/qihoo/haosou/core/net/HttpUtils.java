package com.qihoo.haosou.core.net;

import com.qihoo.haosou.core.http.HttpCallback;
import com.qihoo.haosou.core.http.HttpTask;

import java.io.File;

/**
 * Starts file downloads that send the given cookies. With autoResume a partly saved file is
 * continued from its length with an HTTP Range request.
 */
public class HttpUtils {
    private final String cookies;

    public HttpUtils(String cookies) {
        this.cookies = cookies;
    }

    public HttpTask<File> download(String url, String savePath, boolean autoResume, HttpCallback<File> callback) {
        HttpTask<File> task = new HttpTask<File>();
        new Thread(new DownloadJob(task, url, cookies, savePath, autoResume, callback), "HttpUtils-download").start();
        return task;
    }
}
