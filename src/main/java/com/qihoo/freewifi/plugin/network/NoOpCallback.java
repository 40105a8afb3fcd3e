/*
 * Response callback that discards both results and errors.
 */
package com.qihoo.freewifi.plugin.network;

final class NoOpCallback implements ResponseCallback {
	@Override
	public void onResult(ApiResponse response) {
	}

	@Override
	public void onError(int status, String message) {
	}
}
