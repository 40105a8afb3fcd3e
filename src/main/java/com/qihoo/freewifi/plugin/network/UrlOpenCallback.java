/*
 * Callback for the user-config call that opens the payload's url field, when it is non-empty,
 * before passing the response on. Any exception there, such as a payload that is not a JSONObject,
 * is swallowed, so the caller is still notified.
 */
package com.qihoo.freewifi.plugin.network;

import android.text.TextUtils;

import com.qihoo.freewifi.plugin.utils.UrlUtils;

import org.json.JSONObject;

final class UrlOpenCallback implements ResponseCallback {
	final ResponseCallback callback;

	UrlOpenCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(ApiResponse data) {
		try {
			if (data != null && data.data != null){
				String url = ((JSONObject)data.data).optString("url");
				if(!TextUtils.isEmpty(url)){
					UrlUtils.openUrl(url);
				}
			}
		} catch (Exception e) {
			
		}
		HttpHelper.notifyResult(callback, data);
	}

	@Override
	public void onError(int errno, String errmsg) {
		HttpHelper.notifyError(callback, errno, errmsg);
	}
}
