/*
 * Runs a background HTTP check for a captive portal and reports the outcome to a
 * WifiConnectManager. The task fetches a small resource from one of ten host names chosen at
 * random. Status 0 means HTTP 200 with a body of exactly "200". Status 2 means a 302 redirect or
 * an unexpected body, and 1 means another status or a failed request. On completion the task
 * records the status and clears pending timeout and retry callbacks. For 1 or 2 it schedules a
 * retry after 3 s. It then passes the result to the manager and clears the manager's reference to
 * itself.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class PortalCheckTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * %s is filled with a number from 1 to 10.
	 */
	private String urlTemplate = "http://s%s.qhimg.com/!01fc2b8a/check.css";
	final WifiConnectManager manager;
	/**
	 * Set by RedirectTracker on the worker thread when a redirect is followed; reset in
	 * onPreExecute before each run.
	 */
	boolean redirected;
	private boolean silent = false;
	/**
	 * Bound to this task so that redirects update redirected and the manager's redirectUri.
	 */
	private DefaultRedirectHandler redirectHandler = new RedirectTracker(
			PortalCheckTask.this);

	PortalCheckTask(WifiConnectManager manager, boolean silent) {
		this.manager = manager;
		this.silent = silent;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		redirected = false;

		// Silent checks skip the visible checking state.
		if (!silent) {
			this.manager.showChecking();
		}
	}

	protected Integer checkPortal(Void... params) {
		// Stays 1 if execute throws before a response arrives.
		Integer status = 1;

		// nextInt(10) gives 0 to 9, so the host number ranges from 1 to 10.
		int i = new Random().nextInt(10);

		String url = String.format(this.urlTemplate, new Object[] { Integer
				.valueOf(i + 1) });

		HttpGet request = new HttpGet(Uri.parse(url).toString());

		HttpParams httpParameters = new BasicHttpParams();
		// Connecting and reading each time out after 5 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		// autoredirect问题处理
		((DefaultHttpClient) httpClient).setRedirectHandler(this.redirectHandler);

		request.setHeader(
				"User-Agent",
				"Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		try {
			HttpResponse response = httpClient.execute(request);

			// 被重定向时结果为 2
			status = 2;
			// Without a 302, status 0 needs both HTTP 200 and a body of exactly "200". HTTP 200
			// with any other body gives 2, and any other status gives 1. Example: a portal
			// answering 200 with its login page yields 2.
			if (!redirected) {
				status = response.getStatusLine().getStatusCode() == 200 ? (EntityUtils
						.toString(response.getEntity()).equals("200")) ? 0 : 2
						: 1;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so each check releases its connections even after an
			// IOException.
			httpClient.getConnectionManager().shutdown();
		}

		return status;
	}

	protected Integer doInBackground(Void[] params) {
		return checkPortal(params);
	}

	protected void onPostExecute(Integer status) {
		handleResult(status);
	}

	/**
	 * Called on the main thread from onPostExecute.
	 */
	protected void handleResult(Integer status) {
		PortalCheckTask.this.manager.setCheckStatus(status);
		// Pending callbacks are removed before any new post, so at most one retry is queued after
		// this check.
		PortalCheckTask.this.manager.handler.removeCallbacks(PortalCheckTask.this.manager.timeoutRunnable);
		PortalCheckTask.this.manager.handler.removeCallbacks(PortalCheckTask.this.manager.retryRunnable);

		if (status.intValue() == 0) {
			PortalCheckTask.this.manager.markNetworkUseful(status);
		} else if ((status.intValue() == 2) || (status.intValue() == 1)) {
			// Both a portal (2) and a failure (1) retry after 3 seconds; any other value schedules
			// nothing.
			manager.handler.postDelayed(PortalCheckTask.this.manager.retryRunnable, 3000L);
		}
		PortalCheckTask.this.manager.onCheckResult(status.intValue());
		// Cleared last, so the manager sees no running check only once the result has been
		// handled.
		PortalCheckTask.this.manager.portalCheckTask = null;
	}

	protected void onCancelled() {
		// Cancellation records -1 and clears pending callbacks, but reports no result and
		// schedules no retry.
		PortalCheckTask.this.manager.setCheckStatus(-1);
		PortalCheckTask.this.manager.handler.removeCallbacks(PortalCheckTask.this.manager.timeoutRunnable);
		PortalCheckTask.this.manager.handler.removeCallbacks(PortalCheckTask.this.manager.retryRunnable);
		PortalCheckTask.this.manager.portalCheckTask = null;
	}
}
