/*
 * Main-thread step that chooses by body alone: any non-empty body goes to onResult whatever its
 * parsed errno, and otherwise onError gets the response's errno and errmsg.
 */
package com.qihoo.freewifi.plugin.network;

import android.text.TextUtils;

class ResponseDelivery implements Runnable {
	final RequestThread requestThread;
	final ApiResponse response;

	ResponseDelivery(RequestThread asyncRequest, ApiResponse resp) {
		requestThread = asyncRequest;
		response = resp;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(response.body)) {
			requestThread.callback.onResult(response);
		} else {
			requestThread.callback.onError(response.errno, response.errmsg);
		}
	}
}
