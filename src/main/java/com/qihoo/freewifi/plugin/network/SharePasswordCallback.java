/*
 * Pass-through callback for password sharing, forwarding results and errors to the wrapped
 * callback through HttpHelper's null-safe helpers.
 */
package com.qihoo.freewifi.plugin.network;

final class SharePasswordCallback implements ResponseCallback {

	final ResponseCallback callback;

	SharePasswordCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(ApiResponse data) {
        HttpHelper.notifyResult(callback, data);
		
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError(callback, errno, errmsg);
	}
}
