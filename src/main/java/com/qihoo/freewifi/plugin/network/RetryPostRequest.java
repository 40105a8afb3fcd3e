/*
 * Second stage of the POST recovery: any getUserConfig result repeats the stored POST with retry
 * off, and a getUserConfig error goes to the original caller.
 */
package com.qihoo.freewifi.plugin.network;

class RetryPostRequest implements ResponseCallback {
	final RetryPostCallback outer;

	RetryPostRequest(RetryPostCallback outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(ApiResponse data) {
		HttpHelper.postWithRetry(outer.url, outer.apiPath, outer.urlParams,
				outer.bodyParams, outer.headers, outer.cookies,
				outer.callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError(outer.callback, errno, errmsg);
	}
}
