/*
 * Handles the reply to a share-info request. On success it parses the JSON body in response.extra
 * and sets the entry's shareEnabled and qid. It then publishes the entry as the manager's
 * shareInfo and calls onCheckResult with the stored sequence. Any failure, including an unparsable
 * body, clears shareInfo through onError.
 */
package com.qihoo.freewifi.plugin.wifi;

import com.qihoo.freewifi.plugin.network.ApiResponse;
import com.qihoo.freewifi.plugin.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback implements ResponseCallback {
	final WifiConnectManager manager;
	final com.qihoo.freewifi.plugin.network.WifiEntry info;
	final Integer sequence;

	ShareInfoCallback(WifiConnectManager manager, com.qihoo.freewifi.plugin.network.WifiEntry info, Integer sequence) {
		this.manager = manager;
		this.info = info;
		this.sequence = sequence;
	}

	@Override
	public void onResult(ApiResponse response) {
		if ((response == null) || (!response.isSuccess())) {
			onError(-1, "");
			return;
		}
		String text = (String) response.extra;
		JSONObject json;
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			onError(-1, "");
			return;
		}

		if (json == null) {
			onError(-1, "");
			return;
		}

		// A missing share_enable defaults to 0, so sharing is off unless the reply holds exactly
		// 1.
		this.info.shareEnabled = (json.optInt("share_enable", 0) == 1);
		this.info.qid = json.optString("qid");
		this.manager.shareInfo = this.info;
		// The sequence passed at construction is reported as the check result.
		this.manager.onCheckResult(this.sequence.intValue());
		return;
	}

	@Override
	public void onError(int statusCode, String message) {
		this.manager.shareInfo = null;
	}
}
