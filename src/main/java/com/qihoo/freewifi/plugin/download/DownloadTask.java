/*
 * Downloads one url on its own background thread into the given file. A 301 or 302 response is
 * followed by repeating the request with the Location url. Progress is kept as a whole percent and
 * posted to the handler as message 7 each time it rises. Success posts message 6 after stripping a
 * trailing .lm from the path, and a failure posts message 8 once. Every message carries url, size,
 * md5 and local path so DownloadHandler can rebuild the DownloadInfo.
 */
package com.qihoo.freewifi.plugin.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.plugin.PluginSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;

public class DownloadTask extends Thread {

	/**
	 * Written by DownloadManager from progress messages; getPercent instead returns lastPercent,
	 * which this thread updates itself.
	 */
	public int progress = 0;
	private File file;
	private FileOutputStream fos;
	private Handler handler;
	public long startTime;
	public DownloadInfo info;

	public DownloadTask(Handler handler, DownloadInfo info, String path) {
		super("Download " + info.url);
		this.handler = handler;
		this.info = info;
		file = new File(path);
		currentLength = 0L;
		startTime = System.currentTimeMillis();
	}

	public int getPercent() {
		return lastPercent;
	}

	private long currentLength = 0;
	private HttpClientFactory httpClient;

	private boolean downloadFile() throws IOException, HttpException {
		HttpGet request = null;
		HttpResponse response = null;
		HttpEntity ent = null;
		InputStream stream = null;
		boolean redirect = false;
		request = new HttpGet(info.url);
		request.setHeader("UA", PluginSettings.appId);
		byte[] buffer = new byte[8192];
		try {
			// Each attempt, including each redirect hop, closes the previous client and builds a
			// new one.
			if (httpClient != null) {
				httpClient.close();
			}
			httpClient = HttpClientFactory.newInstance(null);
			response = httpClient.execute(request);
			StatusLine statusLine = response.getStatusLine();
			// 判断结果
			int statuscode = statusLine.getStatusCode();
			Header[] locationHead = null;
			// Only a 301 or 302 with a Location header counts as a redirect. The first header's
			// value, with spaces encoded as %20, replaces info.url, and the method returns true so
			// run requests again.
			if (statuscode == 302 || statuscode == 301) { // 重定向
				locationHead = response.getHeaders("Location");
			}
			if (locationHead != null && locationHead.length > 0) {
				// 获取重定向的地址
				String locationUrl = locationHead[0].getValue().replace(" ",
						"%20");
				info.url = locationUrl;
				redirect = true;
			} else {
				// Any other non-200 status, including a 301 or 302 without Location, fails the
				// download.
				if (statuscode != HttpStatus.SC_OK) {
					throw new IOException("HTTP GET failed: " + statusLine);
				}
				ent = response.getEntity();
				if (ent == null) {
					throw new IOException("No entity?");
				}
				// A length the server does not report comes back negative, so the percent never
				// rises, no progress messages are sent and the short-body check below cannot fire.
				contentLength = ent.getContentLength();
			}
		} finally {
			synchronized (lock) {
				lock.notify();
			}
		}
		if (redirect) {
			return redirect;
		}
		try {
			stream = ent.getContent();
			// Opened without append, so each attempt writes the file from the start.
			fos = new FileOutputStream(file.getAbsolutePath(), false);
			int len;
			while ((len = stream.read(buffer)) >= 0) {
				try {
					fos.write(buffer, 0, len);
				} catch (Exception ex) {
					throw ex;
				}
				currentLength += len;
				// For example, 4096 of 16384 bytes gives 25. A message is sent only when the whole
				// percent grows, not for every buffer.
				int percent = (int) ((float) currentLength / (float) contentLength * 100.0f);
				if (percent > lastPercent) {
					lastPercent = percent;
					sendProgressMessage();
				}
			}
			// A body shorter than the announced length is treated as a failure.
			if (currentLength < contentLength) {
				throw new HttpException(
						"Server didn't send as much as it said it would.");
			}
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return redirect;
	}

	private final Object lock = new Object();
	private long contentLength = -1;
	private int lastPercent = 0;

	/**
	 * Renames the finished file on disk from name.lm to name and reports the shortened path as
	 * local_path.
	 */
	public void sendCompleteMessage() {
		Message message = new Message();
		message.what = 6;
		Bundle bundle = new Bundle();
		String path = file.getAbsolutePath();
		File downloadFile = new File(path);
		if (path.endsWith(".lm")) {
			String ph = path.substring(0, path.length() - 3);
			downloadFile.renameTo(new File(ph));
			path = ph;
		}
		bundle.putString("local_path", path);
		bundle.putString("url", info.url);
		bundle.putLong("size", info.size);
		bundle.putString("md5", info.md5);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	public void sendErrorMessage() {
		Message message = new Message();
		message.what = 8;
		String path = file.getAbsolutePath();
		Bundle bundle = new Bundle();
		bundle.putString("url", info.url);
		bundle.putLong("size", info.size);
		bundle.putString("md5", info.md5);
		bundle.putString("local_path", path);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	public void sendProgressMessage() {
		Message message = new Message();
		message.what = 7;
		String path = file.getAbsolutePath();
		Bundle bundle = new Bundle();
		bundle.putInt("percent", lastPercent);
		bundle.putString("url", info.url);
		bundle.putLong("size", info.size);
		bundle.putString("md5", info.md5);
		bundle.putString("local_path", path);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			// downloadFile returns true only after a redirect, so the loop runs until a body has
			// been read. Any exception ends the whole download.
			boolean retry = downloadFile();
			while (retry) {
				retry = downloadFile();
			}
			lastPercent = 100;
			sendCompleteMessage();
		} catch (Exception ex) {
			// fos is set only once the output file was opened. The else branch below covers
			// failures before that point, so one error message is sent per failure and none on
			// success.
			if (fos != null) {
				sendErrorMessage();
			}
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			sendErrorMessage();
		}
		// Reached on every outcome, so DownloadManager.getActiveCount stops counting this task.
		lastPercent = 100;
		if (httpClient != null) {
			httpClient.close();
		}
	}
}
