/*
 * Thread that runs one request in UTF-8 and hands the ApiResponse to the main thread. The fields
 * keep the arguments so that ResponseDelivery, which holds the thread, can reach the callback. run
 * posts the delivery to a Handler on the application's main looper, so callbacks run on the UI
 * thread. With a null callback the request still runs, but nothing is delivered.
 */
package com.qihoo.freewifi.plugin.network;

import android.os.Handler;

import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;

import java.util.List;

import org.apache.http.NameValuePair;

final class RequestThread extends Thread {
	final String method;
	final String url;
	final String apiPath;
	final List<NameValuePair> urlParams;
	final List<NameValuePair> bodyParams;
	final List<NameValuePair> headers;
	final List<NameValuePair> cookies;
	final ResponseCallback callback;

	RequestThread(String method, String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback) {
		this.method = method;
		this.url = url;
		this.apiPath = apiPath;
		this.urlParams = urlParams;
		this.bodyParams = bodyParams;
		this.headers = headers;
		this.cookies = cookies;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Blocking network work stays on this thread; executeRequest reports HTTP and I/O failures
		// in the response's state and errno instead of throwing.
		ApiResponse resp = HttpHelper.executeRequest(method, "UTF-8", url, apiPath,
				urlParams, bodyParams, headers, cookies);
		if (callback != null) {
			Handler handler = new Handler(
					FreeWiFiActivity.getAppContext().getMainLooper());
			handler.post(new ResponseDelivery(this, resp));
		}
	}
}
