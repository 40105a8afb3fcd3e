/*
 * Runs form-encoded HTTP GET or POST calls on new background threads and turns each reply into an
 * ApiResponse. The entry points pass their arguments to runInThread, which starts a RequestThread;
 * that thread calls executeRequest and posts the result to the main looper. The retry variants
 * wrap the caller's callback in RetryGetCallback or RetryPostCallback, which on a not-logged-in
 * reply call getUserConfig and then repeat the request once with useLogin false. notifyResult and
 * notifyError are the null-safe dispatch helpers the wrapping callbacks share.
 */
package com.qihoo.freewifi.plugin.network;

import android.text.TextUtils;

import com.qihoo.freewifi.plugin.PluginSettings;
import com.qihoo.freewifi.plugin.utils.UrlUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class HttpHelper {
	public static String apiUrl = "http://gateway.hotspot.example/intf.php";
	
	public static void postAsync(
			String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback) {
		runInThread("POST", url, apiPath,
				urlParams, bodyParams, headers, cookies, callback);
	}

	/**
	 * The wrapper sees the reply first. With useLogin false it only forwards, which is how the
	 * single repeat avoids looping.
	 */
	public static void getWithRetry(String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback, boolean useLogin) {
		runInThread("GET", url, apiPath, urlParams, bodyParams, headers,
				cookies, new RetryGetCallback(useLogin, url,
						apiPath, urlParams, bodyParams, headers, cookies,
						callback));
	}

	public static void postWithRetry(String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback, boolean useLogin) {
		runInThread("POST", url, apiPath,
				urlParams, bodyParams, headers, cookies, new RetryPostCallback(useLogin, url,
						apiPath, urlParams, bodyParams, headers, cookies,
						callback));
	}

	private static void runInThread(String method, String url, String apiPath,
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> headers, List<NameValuePair> cookies,
			ResponseCallback callback) {

		new RequestThread(method, url, apiPath,
				urlParams, bodyParams, headers, cookies, callback).start();
	}
	

	
	/**
	 * The reply goes through UrlOpenCallback, which may open a url from the payload. The retry
	 * callbacks run this call before repeating a request.
	 */
	public static void getUserConfig(ResponseCallback callback) {
		postAsync(apiUrl, "User.getConfig", null, null, 
				null, null, new UrlOpenCallback(callback));
	}

	/**
	 * Runs synchronously with a fresh client that is shut down in finally. Each pass rebuilds the
	 * request. Only a status of 400 or more, other than 514, sets needRetry, so there are at most
	 * three attempts. A 200 reads the body, unzips it when Content-Encoding is gzip, and parses
	 * JSON. 301 and 302 set errno 1000003, timeouts 1000002 and other I/O failures 1000004. One
	 * ApiResponse is reused across attempts, so fields that a later attempt does not set keep
	 * their earlier values.
	 */
	static ApiResponse executeRequest(String method, String charset, String baseUrl,
			String apiPath, List<NameValuePair> urlParams,
			List<NameValuePair> bodyParams, List<NameValuePair> headers,
			List<NameValuePair> cookies) {

		ApiResponse resp = new ApiResponse();
		DefaultHttpClient httpClient = createHttpClient();
		try {
			boolean needRetry = false;
			int retryCount = 0;
			do {
				HttpUriRequest request = null;
				if ("POST".equals(method)) {
					request = new HttpPost();
				} else {
					request = new HttpGet();
				}

				// A null or empty charset falls back to UTF-8 for the form body, the cookies and
				// the stream read; buildUrl still gets the raw charset.
				String enc = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
				String cookies_params = null;
				String reqUrl = null;

				try {
					if ("POST".equals(method)) {
						if (!isNullOrEmpty(bodyParams)) {

							((HttpPost) request).setEntity(new UrlEncodedFormEntity(
									bodyParams, enc));
						}
					}
					reqUrl = UrlUtils.buildUrl(baseUrl, apiPath, urlParams,
							charset);
					Logger.logDebugWithTag("AsyncRequest", "reqUrl: " + reqUrl);
					((HttpRequestBase) request).setURI(new URI(reqUrl));

					// Caller headers replace all defaults, so a supplied list must include its own
					// Accept-Encoding for gzip to be requested.
					if (headers == null) {
						request.addHeader("User-Agent",
								PluginSettings.appId);
						request.addHeader("Accept", "*/*");
						request.addHeader("Accept-Encoding", "gzip,deflate");
					} else {
						Iterator<NameValuePair> it = headers.iterator();
						while (it.hasNext()) {
							NameValuePair nvp = it.next();
							request.addHeader(nvp.getName(), nvp.getValue());
						}
					}

					cookies_params = UrlUtils.buildCookies(cookies, enc);
					if (!TextUtils.isEmpty(cookies_params)) {
						request.addHeader("Cookie", cookies_params);
					}

					// Redirect handling is off in createHttpClient, so 301 and 302 arrive here
					// instead of being followed.
					HttpResponse response = httpClient.execute(request);
					int responseStatus = response.getStatusLine().getStatusCode();
					Logger.logDebugWithTag("AsyncRequest", "request : responseStatus "
							+ responseStatus);
					HashMap<String, String> respHeaders = parseHeaders(response);
					resp.state = responseStatus;
					if (responseStatus == 200) {
						InputStream input = response.getEntity().getContent();
						Header encHeader = response.getFirstHeader("Content-Encoding");
						if (encHeader != null && "gzip".equals(encHeader.getValue())) {
							input = new GZIPInputStream(input);
						}
						resp.body = readStream(input, enc, true);
						resp.parseJson();
						needRetry = false;
					} else if (resp.state == 301 || resp.state == 302) {
						resp.errno = 1000003;
					} else if (resp.state >= 400 && resp.state != 514) {
						// only HTTP errors (except 514) are retried
						needRetry = true;
					} else {
						needRetry = false;
					}

				} catch (SocketTimeoutException se) {
					resp.errno = 1000002;
					se.printStackTrace();
				} catch (ConnectTimeoutException ce) {
					resp.errno = 1000002;
					ce.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					resp.errno = 1000004;
				} catch (URISyntaxException use) {
					use.printStackTrace();
				}
				// Exceptions leave needRetry untouched. A failure on the first attempt ends the
				// loop, but a failure after a retryable status repeats. Three 500 replies take
				// retryCount to 3, and 500 is returned.
				if (!needRetry) {
					break;
				}
				retryCount++;

			} while (retryCount < 3);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return resp;
	}

	/**
	 * Reads the whole stream in 1024-char chunks. The stream is closed only when close is true and
	 * the read finishes, so an exception leaves it open.
	 */
	public static String readStream(InputStream stream, String charset,
			boolean close) throws IOException {
		StringBuilder sb = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(stream, charset);
		char buffer[] = new char[1024];
		int count;
		while ((count = reader.read(buffer)) > 0) {
			sb.append(buffer, 0, count);
		}
		if (close)
			stream.close();
		return sb.toString();
	}

	/**
	 * A later header with the same name overwrites an earlier one.
	 */
	private static HashMap<String, String> parseHeaders(HttpResponse resp) {
		HashMap<String, String> headers = new HashMap<String, String>();
		Header[] values = resp.getAllHeaders();
		if (values != null && values.length > 0) {
			for (Header header : values) {
				headers.put(header.getName(), header.getValue());
			}
		}
		return headers;
	}

	public static void notifyError(ResponseCallback callback, int errno,
			String errmsg) {
		if (callback == null)
			return;
		callback.onError(errno, errmsg);
	}

	/**
	 * A null response becomes onError(-1, ...), so onResult never receives null from here.
	 */
	public static void notifyResult(ResponseCallback callback, ApiResponse resp) {
		if (callback == null)
			return;
		if (resp == null) {
			callback.onError(-1, "resp is null");
		} else {
			callback.onResult(resp);
		}
	}

	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.size() == 0;
	}

	/**
	 * Connect and socket timeouts are both 30000 ms, and redirect handling is off.
	 */
	public static DefaultHttpClient createHttpClient() {
		DefaultHttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		HttpParams paramss = httpClient.getParams();
		paramss.setParameter("http.connection.timeout", 30000);
		paramss.setParameter("http.socket.timeout", 30000);
		paramss.setParameter("http.protocol.handle-redirects", false);

		return httpClient;
	}

	/**
	 * An errno of 1002 is the case in which the retry callbacks run getUserConfig before
	 * repeating.
	 */
	public static boolean isNotLoggedIn(ApiResponse response) {
		return (response != null && response.errno == 1002);
	}
}
