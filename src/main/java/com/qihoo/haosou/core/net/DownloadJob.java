/*
 * Downloads one url into a file on a worker thread and turns each stage into a Message for a
 * main-thread Handler, whose handleMessage calls the matching HttpCallback method. run sends start
 * first, then possibly a rename, throttled progress, and finally a success or a failure. The
 * HttpTask is shared by both threads: the loop polls it to stop reading, and send and
 * handleMessage both ask it whether events may still go out, so a cancel silences the callback
 * while a stop(true) still lets a failure through.
 */
package com.qihoo.haosou.core.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.haosou.core.http.HttpCallback;
import com.qihoo.haosou.core.http.HttpStatusException;
import com.qihoo.haosou.core.http.HttpTask;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One download of HttpUtils, run on its own thread. The callback's events are handed to the main
 * thread; once the task is cancelled they are dropped.
 */
class DownloadJob implements Runnable, Handler.Callback {
    /**
     * Message codes read by handleMessage; for MSG_FAILURE arg1 carries the HTTP status, or 0.
     */
    private static final int MSG_START = 1;
    private static final int MSG_LOADING = 2;
    private static final int MSG_SUCCESS = 3;
    private static final int MSG_FAILURE = 4;
    private static final int MSG_RENAME = 5;
    private static final int TIMEOUT_MS = 15000;
    /**
     * Captures the name in a filename parameter, quoted or not: filename="a.apk" and
     * filename=a.apk both give a.apk, and a quote or semicolon ends the name.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    final HttpTask<File> task;
    final String url;
    final String cookies;
    final String savePath;
    final boolean autoResume;
    final HttpCallback<File> callback;
    /**
     * Built on the main looper with this job as its callback, so every message is handled on the
     * main thread in the order it was sent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    DownloadJob(HttpTask<File> task, String url, String cookies, String savePath, boolean autoResume,
                HttpCallback<File> callback) {
        this.task = task;
        this.url = url;
        this.cookies = cookies;
        this.savePath = savePath;
        this.autoResume = autoResume;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Sent before any network work, so onStart comes before every other event.
        send(MSG_START, 0, null);
        HttpURLConnection connection = null;
        try {
            File target = new File(savePath);
            // The resume point is the length of the file already saved: with 3000 bytes on disk
            // the request asks for Range bytes=3000-.
            long offset = autoResume && target.isFile() ? target.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (!TextUtils.isEmpty(cookies)) {
                connection.setRequestProperty("Cookie", cookies);
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int status = connection.getResponseCode();
            // Any status of 300 or more fails the download, with the status passed as errorNo.
            if (status >= 300) {
                String message = "response status error code:" + status;
                // 416: the range starts at the end of the file, so nothing is left to fetch.
                if (status == 416 && offset > 0) {
                    message += " maybe you have download complete.";
                }
                send(MSG_FAILURE, status, new Object[]{new HttpStatusException(status, message), message});
                return;
            }
            if (status != HttpURLConnection.HTTP_PARTIAL) {
                // The server sent the whole file, so it is written from the start.
                offset = 0;
                // Only a full reply may take the server's file name; a resumed download keeps its
                // path, so the appended bytes land in the same file.
                target = renamed(target, connection.getHeaderField("Content-Disposition"));
            }
            long length = parseLength(connection.getHeaderField("Content-Length"));
            // count is the full size: with 3000 bytes kept and a Content-Length of 7000 on a 206
            // reply, count is 10000; an unknown length gives -1.
            long count = length < 0 ? -1 : offset + length;
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long current = offset;
            long lastTick = SystemClock.uptimeMillis();
            InputStream in = connection.getInputStream();
            // Appends when resuming and truncates otherwise, so a full reply overwrites any
            // partial file.
            FileOutputStream out = new FileOutputStream(target, offset > 0);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // The stop flag is checked before each read, so a stop ends the loop after at most
                // one more 8 KB chunk, once the pending read returns.
                while (!task.isStopped() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = SystemClock.uptimeMillis();
                    // Progress is throttled: a chunk is reported only when at least getRate() ms
                    // have passed since the last report, and elapsed is that gap.
                    if (callback.isProgress() && now - lastTick >= callback.getRate()) {
                        send(MSG_LOADING, 0, new long[]{count, current, now - lastTick});
                        lastTick = now;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stop leaves the partial file on disk and reports errorNo 0; send drops this
            // failure when the task was cancelled instead of stopped with reporting.
            if (task.isStopped()) {
                String message = "download stopped";
                send(MSG_FAILURE, 0, new Object[]{new IOException(message), message});
                return;
            }
            // A last progress event reports the finished total, since the throttle may have
            // skipped the final chunks.
            if (callback.isProgress()) {
                send(MSG_LOADING, 0, new long[]{count, current, SystemClock.uptimeMillis() - lastTick});
            }
            // target is the renamed file when the server gave a new name.
            send(MSG_SUCCESS, 0, target);
        } catch (IOException e) {
            Logger.logException(e);
            send(MSG_FAILURE, 0, new Object[]{e, e.getMessage()});
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The file under the name the server gives, when it gives one that no file in the directory
     * holds yet; otherwise the file asked for.
     */
    private File renamed(File target, String disposition) {
        if (disposition == null) {
            return target;
        }
        Matcher matcher = FILE_NAME.matcher(disposition);
        if (!matcher.find()) {
            return target;
        }
        String name = matcher.group(1).trim();
        // Only the part after the last slash or backslash is kept: ../x/a.apk becomes a.apk.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.length() == 0 || name.equals(target.getName())) {
            return target;
        }
        File renamed = new File(target.getParentFile(), name);
        // A file already holding that name is not overwritten; the requested path is used instead.
        if (renamed.exists()) {
            return target;
        }
        // The rename is reported before any byte is written, so onRename precedes the first
        // progress event.
        send(MSG_RENAME, 0, renamed.getPath());
        return renamed;
    }

    /**
     * A missing or unparsable Content-Length gives -1, which makes count -1.
     */
    private static long parseLength(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void send(int what, int arg, Object obj) {
        // Once the task stops without reporting, messages are not even queued.
        if (task.isReporting()) {
            handler.obtainMessage(what, arg, 0, obj).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Checked again here because a cancel can arrive after a message is queued but before it
        // is handled.
        if (!task.isReporting()) {
            return true;
        }
        switch (msg.what) {
            case MSG_START:
                callback.onStart();
                break;
            case MSG_LOADING:
                // The array holds count, current and elapsed, in the order run packs them.
                long[] values = (long[]) msg.obj;
                callback.onLoading(values[0], values[1], values[2]);
                break;
            case MSG_SUCCESS:
                callback.onSuccess((File) msg.obj);
                break;
            case MSG_FAILURE:
                // The array holds the throwable then the message; arg1 is the status, or 0.
                Object[] failure = (Object[]) msg.obj;
                callback.onFailure((Throwable) failure[0], msg.arg1, (String) failure[1]);
                break;
            case MSG_RENAME:
                callback.onRename((String) msg.obj);
                break;
        }
        return true;
    }
}
