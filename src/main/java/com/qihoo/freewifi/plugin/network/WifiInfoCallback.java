/*
 * Unwraps the Wi-Fi info reply: the info field of a successful JSON payload is decrypted with the
 * "Wifi.info" name and set as the response extra, then the caller is notified.
 */
package com.qihoo.freewifi.plugin.network;

import com.qihoo.freewifi.plugin.utils.CipherUtils;

import org.json.JSONObject;

final class WifiInfoCallback implements ResponseCallback {

	final ResponseCallback callback;

	WifiInfoCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(ApiResponse data) {
		// Every failure along the way, including a decryption exception, reaches the caller as
		// errno -1 with an empty message.
		if (null == data || !data.isSuccess()) {
			onError(-1, "");
			return;
		}
		JSONObject jsonObject = (JSONObject) data.data;
		if (jsonObject == null) {
			onError(-1, "");
			return;
		}
		String content = jsonObject.optString("info");
		if (content == null) {
			onError(-1, "");
			return;
		}
        
		String dest;
		try {
			dest = CipherUtils.decrypt(content, "Wifi.info");
		} catch (Exception e) {
			e.printStackTrace();
			onError(-1, "");
			return;
		}
		data.setExtra(dest);
		HttpHelper.notifyResult( callback, data);
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError( callback, errno, errmsg);
	}

}
