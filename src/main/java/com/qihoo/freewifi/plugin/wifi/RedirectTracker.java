/*
 * Redirect handler that records each redirect target on the manager and marks the task as
 * redirected when the status is 302. It still returns the location, so the client goes on to
 * follow the redirect.
 */
package com.qihoo.freewifi.plugin.wifi;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

class RedirectTracker extends DefaultRedirectHandler {
	final PortalCheckTask task;

	RedirectTracker(PortalCheckTask task) {
		this.task = task;
	}

	public URI getLocationURI(HttpResponse response, HttpContext context)
			throws ProtocolException {
		this.task.manager.redirectUri = super.getLocationURI(response, context);
		// Overwritten on every hop, so after a chain of redirects it reflects only the last one's
		// status.
		this.task.redirected = (response.getStatusLine().getStatusCode() == 302);
		return this.task.manager.redirectUri;
	}
}
