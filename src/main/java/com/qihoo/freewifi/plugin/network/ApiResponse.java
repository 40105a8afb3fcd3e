/*
 * Holds a raw reply body and the fields parsed from it. parseJson fills errno, errmsg and data
 * from the body, and only keys present in the reply overwrite the defaults. isSuccess treats errno
 * 0 as success.
 */
package com.qihoo.freewifi.plugin.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	String body = "";
	/**
	 * Stays -1 when the reply has no errno key, so such a response is never a success.
	 */
	public int errno = -1;
	public String errmsg = "";
	public Object data = null;
	public int state = -1;
	public Object extra = null;

	final void parseJson() {
		JSONObject reply = null;
		try {
			reply = new JSONObject(body);
			if (reply.has("errno")) {
				errno = reply.getInt("errno");
			}
			if (reply.has("errmsg")) {
				errmsg = reply.getString("errmsg");
			}
			if (reply.has("data")) {
				data = reply.get("data");
			}
		} catch (JSONException err) {
			// Any parse failure, including an empty or malformed body, sets this fixed code so
			// isSuccess returns false; fields read before the failure keep their values.
			errno = 2000001;
		}
	}

	public boolean isSuccess() {
		return errno == 0;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		if (!TextUtils.isEmpty(body)) {
			return this.body;
		} else {
			return "";
		}
	}

}
