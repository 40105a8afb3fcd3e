/*
 * Rejects an HTTP request by throwing before it is sent when HttpClientFactory.threadBlocked.get()
 * returns true; a null or false value lets the request through.
 */
package com.qihoo.freewifi.plugin.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HttpForbidInterceptor implements HttpRequestInterceptor {

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		if (HttpClientFactory.threadBlocked.get() != null) {
			if (HttpClientFactory.threadBlocked.get()) {
				throw new RuntimeException("This thread forbids HTTP requests");
			}
		}
	}

}
