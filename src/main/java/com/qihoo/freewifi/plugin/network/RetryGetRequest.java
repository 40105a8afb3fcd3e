/*
 * Second stage of the GET recovery: any getUserConfig result, whatever its content, repeats the
 * stored GET without further retries, and a getUserConfig error goes to the original caller.
 */
package com.qihoo.freewifi.plugin.network;

class RetryGetRequest implements ResponseCallback {

	final RetryGetCallback outer;

	RetryGetRequest(RetryGetCallback outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(ApiResponse data) {
		HttpHelper.getWithRetry(outer.url, outer.apiPath, outer.urlParams,
				outer.bodyParams, outer.headers, outer.cookies,
				outer.callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError(outer.callback, errno, errmsg);
	}
}
