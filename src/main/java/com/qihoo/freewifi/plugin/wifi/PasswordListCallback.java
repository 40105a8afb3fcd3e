/*
 * Handles the reply to a password upload. The raw body in response.extra is parsed as a JSON array
 * of objects with mac, pwd and ssid. Each non-empty password is stored into the PasswordCache
 * entry with the same BSSID. Only entries already present, as placed by prepareFetch, are updated;
 * unknown macs are ignored. Listeners are notified once after a non-empty array has been fully
 * processed.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.freewifi.plugin.network.ApiResponse;
import com.qihoo.freewifi.plugin.network.ResponseCallback;

class PasswordListCallback implements ResponseCallback {

	final PasswordCache cache;

	PasswordListCallback(PasswordCache cache) {
		this.cache = cache;
	}

	@Override
	public void onResult(ApiResponse response) {
		// A failed or missing response changes nothing; onError is also empty, so placeholders
		// stay until they age out.
		if ((response == null) || (!response.isSuccess())) {
			return;
		}
		// The array is read from extra, not from the parsed data field.
		String content = (String) response.extra;
		JSONArray passwordArray = null;
		try {
			passwordArray = new JSONArray(content);
		} catch (JSONException err) {
			err.printStackTrace();
			return;
		}

		if (passwordArray.length() > 0) {
			synchronized (cache.lock) {

				for (int i = 0; i < passwordArray.length(); ++i) {
					com.qihoo.freewifi.plugin.network.WifiEntry wifiNetwork = null;

					try {
						// Elements that are not JSON objects, such as strings or nulls, are
						// skipped.
						if (passwordArray.opt(i) != null
								&& passwordArray.opt(i).getClass()
										.equals(JSONObject.class)) {
							JSONObject wifiObject = passwordArray
									.getJSONObject(i);
							wifiNetwork = new com.qihoo.freewifi.plugin.network.WifiEntry();
							wifiNetwork.mac = wifiObject.optString("mac");
							wifiNetwork.password = wifiObject.optString("pwd");
							wifiNetwork.ssid = wifiObject.optString("ssid");
							wifiObject.optString("hot");
							if (!TextUtils.isEmpty(wifiNetwork.password)) {
								CacheEntry cacheEntry = cache.entries
										.get(wifiNetwork.mac);
								if (cacheEntry != null) {
									// The whole parsed record is stored, so later lookups return
									// its mac and ssid along with the password.
									cacheEntry.password = wifiNetwork;
								}
							}
						}
					} catch (JSONException err) {
						err.printStackTrace();
						// A JSON error ends processing without notifying listeners; entries filled
						// earlier in the loop keep their passwords.
						return;
					}

				}
			}
			cache.notifyListeners();
		}
	}

	@Override
	public void onError(int statusCode, String message) {

	}

}
