/*
 * Receives a finished request: onResult with the response, or onError with an errno and message.
 */
package com.qihoo.freewifi.plugin.network;

public interface ResponseCallback {
	
	public void onResult(ApiResponse ApiResponse);
	
	public void onError(int errno, String errmsg);
}
