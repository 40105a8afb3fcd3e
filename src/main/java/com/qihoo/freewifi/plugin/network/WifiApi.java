/*
 * Builds the Wi-Fi API calls. Most methods pack fields into JSON, encrypt the text with
 * CipherUtils under the API method's name, send it as one "params" form field, and wrap the
 * caller's callback in a reply-specific one. Every call goes through a retry helper with useLogin
 * true, so a not-logged-in reply triggers one getUserConfig and one repeat. Each location field is
 * sent as "0.0".
 */
package com.qihoo.freewifi.plugin.network;

import java.util.ArrayList;
import java.util.List;

import com.qihoo.freewifi.plugin.utils.CipherUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi API
 */
public class WifiApi {
	public static Object lock = new Object();
	
	public static void uploadWifiInfo(
			String checkUpdateKey,
			WifiEntry activeWifiEntry,
			String latestVersion, ResponseCallback statisticsCallback) {

		// check_update_key travels in the query string, outside the encrypted body.
		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("check_update_key", checkUpdateKey));

		// A JSONException stops only the remaining puts; the partial object is still encrypted and
		// sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mac", activeWifiEntry.mac);
			jsonObject.put("ssid", activeWifiEntry.ssid);
			jsonObject.put("ctype", latestVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// WifiInfoCallback decrypts the reply's info field with this same name.
		String encryptedParams = CipherUtils.encrypt(jsonObject.toString(),
				"Wifi.info");

		List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
		bodyParams.add(new BasicNameValuePair("params", encryptedParams));

		HttpHelper.postWithRetry(HttpHelper.apiUrl,
				"Wifi.info", urlParams, bodyParams, null, null,
				new WifiInfoCallback(statisticsCallback), true);
	}

	/**
	 * 上传wifi列表，查询密码
	 */
	public static void uploadPasswords(
			String checkUpdateKey,
			ArrayList<WifiEntry> actualUploadData,
			ResponseCallback uploadCallback) {

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("check_update_key", checkUpdateKey));

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;
		// One object per entry; an empty list sends an encrypted "[]".
		for (WifiEntry entry : actualUploadData) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("mac", entry.mac);
				jsonObject.put("ssid", entry.ssid);
				jsonObject.put("lat", "0.0");
				jsonObject.put("lng", "0.0");
				jsonObject.put("alt", "0.0");
				jsonObject.put("signal", entry.signal);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObject);
		}

		// PasswordListCallback decrypts the reply's list field with this same name.
		String encryptedParams = CipherUtils
				.encrypt(jsonArray.toString(), "Wifi.password");

		List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
		bodyParams.add(new BasicNameValuePair("params", encryptedParams));

		HttpHelper.postWithRetry(HttpHelper.apiUrl,
				"Wifi.password", urlParams, bodyParams, null, null,
				new PasswordListCallback(uploadCallback), true);
	}

	/**
	 * 分享wifi密码
	 */
	public static void shareWifi(WifiEntry activeEntry, int shareType,
			ResponseCallback statCallback) {

		// The entry's password goes inside the encrypted body; shareType is sent as its decimal
		// string.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("mac", activeEntry.mac);
			jsonObject.put("ssid", activeEntry.ssid);
			jsonObject.put("pwd", activeEntry.password);
			jsonObject.put("lat", "0.0");
			jsonObject.put("lng", "0.0");
			jsonObject.put("alt", "0.0");
			jsonObject.put("type", String.valueOf(shareType));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String encryptedParams = CipherUtils
				.encrypt(jsonObject.toString(), "Wifi.share");

		List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
		bodyParams.add(new BasicNameValuePair("params", encryptedParams));

		// No URL parameters here, so nothing travels outside the encrypted body.
		HttpHelper.postWithRetry(HttpHelper.apiUrl,
				"Wifi.share", null, bodyParams, null, null,
				new SharePasswordCallback(statCallback), true);
	}

	/**
	 * 获取公告
	 */
	public static void fetchNotice(ResponseCallback noticeCallback) {
		
		// Uses its own base address with an empty apiPath and no parameters or body, unlike the
		// other calls that use apiUrl plus a method name.
		HttpHelper.getWithRetry(
				"http://board.hotspot.example/notice.php", 
				"", 
				null, null, null, null,
				new NoticeCallback(noticeCallback), 
				true);

	}

	/**
	 * 上报连接错误
	 */
	public static void reportConnectError(ApiRequest req, ResponseCallback statCallback) {

		// The report is a one-element array; status, connect_times and fail_reason are fixed
		// strings.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("mac", req.info.mac);
			jsonObject.put("ssid", req.info.ssid);
			jsonObject.put("lat", "0.0");
			jsonObject.put("lng", "0.0");
			jsonObject.put("alt", "0.0");
			jsonObject.put("err_pwd", req.password);
			jsonObject.put("status", "0");
			jsonObject.put("connect_times", "1");
			jsonObject.put("fail_reason", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		jsonArray.put(jsonObject);

		String encryptedParams = CipherUtils
				.encrypt(jsonArray.toString(), "Wifi.feedback");

		List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
		bodyParams.add(new BasicNameValuePair("params", encryptedParams));

		HttpHelper.postWithRetry(HttpHelper.apiUrl,
				"Wifi.feedback", null, bodyParams, null, null,
				new FeedbackCallback(statCallback), true);
	}
	
	/**
	 * A GET to apiUrl with no parameters; the reply reaches statCallback unchanged through
	 * DownloadPackCallback.
	 */
	public static void downloadPack(ResponseCallback statCallback){
		HttpHelper.getWithRetry(
				HttpHelper.apiUrl,
				"Tool.downloadPack", 
				null, null, null, null,
				new DownloadPackCallback(statCallback), 
				true);
	}
}
