package com.qihoo.freewifi.plugin.download;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One HTTP client for a download: a DefaultHttpClient over its own pooled connection manager
 * (PooledConnManager, whose connections shut their sockets down on close). Requests made on a
 * thread that set threadBlocked to true are refused by HttpForbidInterceptor. The client follows
 * redirects itself, so a download keeps the URL it was started with.
 */
public class HttpClientFactory {

	/** Per-thread switch read by HttpForbidInterceptor; unset means allowed. */
	static final ThreadLocal<Boolean> threadBlocked = new ThreadLocal<Boolean>();

	private final DefaultHttpClient client;
	private final PooledConnManager connManager;

	private HttpClientFactory(DefaultHttpClient client, PooledConnManager connManager) {
		this.client = client;
		this.connManager = connManager;
	}

	/**
	 * A null or empty user agent keeps the client's default one.
	 */
	public static HttpClientFactory newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		if (!TextUtils.isEmpty(userAgent)) {
			HttpProtocolParams.setUserAgent(params, userAgent);
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		PooledConnManager manager = new PooledConnManager(params, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		client.addRequestInterceptor(new HttpForbidInterceptor());
		return new HttpClientFactory(client, manager);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		connManager.shutdown();
	}
}
