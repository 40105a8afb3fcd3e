/*
 * Describes one file download: its url, expected size and optional md5, a task id made by hashing
 * the url, and a file name parsed from the url and forced to end in .apk. The local path comes
 * from CacheFileManager for this info, with a .lm suffix appended; DownloadTask strips that suffix
 * when the download completes.
 */
package com.qihoo.freewifi.plugin.download;

import com.qihoo.freewifi.plugin.utils.HashUtils;

import java.net.URLDecoder;

public class DownloadInfo {

    private String taskId;
    private String fileName;
    public String url;
    public long size = 0;
    public String md5 = null;
    public String localPath;
    public static String defaultTag = "app";

    public DownloadInfo(String url, long size) {
        this.url = url;
        this.size = size;
        this.taskId = hashUrl(url);
        this.fileName = parseFileName(url);
        if (!fileName.endsWith(".apk")) {
            this.fileName += ".apk";
        }
        this.localPath = CacheFileManager.getInstance().getFilePath(this) + ".lm";
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public static String hashUrl(String url) {
        return HashUtils.hash(url);
    }

    public static String parseFileName(String url) {
        String fileName = null;
        // A ts= parameter wins: its value up to the next & becomes the name, so a url containing
        // ts=a.apk&x=1 gives a.apk.
        if (url.contains("ts=")) {
            fileName = url.substring(url.indexOf("ts=") + 3);
            int end = fileName.indexOf("&");
            if (end >= 0) {
                fileName = fileName.substring(0, end);
            }
        } else {
            // Otherwise the url is decoded and its last path segment decoded again. A segment with
            // a query and name= yields that parameter's value. Any other query string yields the
            // segment's hash plus .apk.
            fileName = URLDecoder.decode(url);
            if (fileName.indexOf("/") >= 0 && !fileName.endsWith("/")) {
                try {
                    fileName =
                            URLDecoder.decode(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
                }
                if (fileName.contains("?") && fileName.contains("name=")) {
                    fileName = fileName.substring(fileName.indexOf("name=") + 5);
                    int index = fileName.indexOf("&");
                    if (index >= 0) {
                        fileName = fileName.substring(0, index);
                    }
                } else if (fileName.contains("?")) {
                    fileName = HashUtils.hash(fileName) + ".apk";
                }
            }
        }
        // Slashes and backslashes become underscores, so the name cannot add directory levels.
        return fileName.replace("/", "_").replace("\\", "_");
    }

}
