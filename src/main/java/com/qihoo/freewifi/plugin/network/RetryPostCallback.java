/*
 * Wraps a POST's callback to recover once from a not-logged-in reply. The fields copy the original
 * request so RetryPostRequest can rebuild it. When retry is true and the errno is 1002,
 * getUserConfig runs first, and its result repeats the POST with retry false, so only one repeat
 * can happen. Other replies and all errors pass straight to the caller.
 */
package com.qihoo.freewifi.plugin.network;

import java.util.List;

import org.apache.http.NameValuePair;

final class RetryPostCallback implements ResponseCallback {

	final boolean retry;
	final String url;
	final String apiPath;
	final List<NameValuePair> urlParams;
	final List<NameValuePair> bodyParams;
	final List<NameValuePair> headers;
	final List<NameValuePair> cookies;
	final ResponseCallback callback;

	RetryPostCallback(boolean retry, String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback) {
		this.retry = retry;
		this.url = url;
		this.apiPath = apiPath;
		this.urlParams = urlParams;
		this.bodyParams = bodyParams;
		this.headers = headers;
		this.cookies = cookies;
		this.callback = callback;
	}

	@Override
	public void onResult(ApiResponse data) {
		if (retry && HttpHelper.isNotLoggedIn(data)) {
			HttpHelper.getUserConfig(new RetryPostRequest(this));
		} else {
			HttpHelper.notifyResult(callback, data);
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError(callback, errno, errmsg);
	}
}
