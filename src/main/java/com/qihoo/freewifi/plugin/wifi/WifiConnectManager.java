package com.qihoo.freewifi.plugin.wifi;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;
import com.qihoo.freewifi.plugin.network.WifiApi;
import com.qihoo.freewifi.plugin.widget.PortalState;

import java.net.URI;

/**
 * Checks, after a connection, whether the network reaches the internet (PortalCheckTask): status
 * 0 is online, 1 an error, 2 redirected to a login page. The screen is told each result as a
 * PortalState. A failed check is retried every 3 seconds until stop(); a usable network is
 * reported to the server, whose share details land in shareInfo. Runs on the main thread.
 */
public class WifiConnectManager {

	/** A check still running after this long is cancelled. */
	private static final long CHECK_TIMEOUT = 15000L;

	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable timeoutRunnable = new CheckTimeoutRunnable(this);
	final Runnable retryRunnable = new RefreshRunnable(this);
	PortalCheckTask portalCheckTask;
	/** Where the last redirected check was sent: the login page. */
	URI redirectUri;
	com.qihoo.freewifi.plugin.network.WifiEntry shareInfo;

	private final FreeWiFiActivity activity;
	private final WifiController controller;
	/** Last status set by a check, -1 for none or cancelled. */
	private int checkStatus = -1;

	public WifiConnectManager(FreeWiFiActivity activity, WifiController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	/**
	 * Starts a check unless one is running. A silent check does not show "checking" first.
	 */
	public void checkNetwork(boolean silent) {
		if (portalCheckTask != null) {
			return;
		}
		portalCheckTask = new PortalCheckTask(this, silent);
		handler.removeCallbacks(timeoutRunnable);
		handler.postDelayed(timeoutRunnable, CHECK_TIMEOUT);
		portalCheckTask.execute();
	}

	/**
	 * Ends checking and retrying, e.g. when the network is gone or the screen closes.
	 */
	public void stop() {
		handler.removeCallbacks(timeoutRunnable);
		handler.removeCallbacks(retryRunnable);
		// The task clears portalCheckTask itself in onCancelled.
		if (portalCheckTask != null) {
			portalCheckTask.cancel(true);
		}
		checkStatus = -1;
		redirectUri = null;
		shareInfo = null;
	}

	public URI getRedirectUri() {
		return redirectUri;
	}

	void showChecking() {
		activity.onPortalState(PortalState.CHECKING);
	}

	void setCheckStatus(int status) {
		checkStatus = status;
	}

	/**
	 * Reports the usable network to the server (Wifi.info, ctype "1" when it was joined with a
	 * shared password); ShareInfoCallback stores the answer and repeats the result.
	 */
	void markNetworkUseful(int status) {
		WifiEntry connectedAp = controller.getConnectedAp();
		if (connectedAp == null) {
			return;
		}
		com.qihoo.freewifi.plugin.network.WifiEntry info =
				com.qihoo.freewifi.plugin.network.WifiEntry.fromAccessPoint(connectedAp);
		WifiApi.uploadWifiInfo("", info, connectedAp.isShared() ? "1" : "0",
				new ShareInfoCallback(this, info, status));
	}

	void onCheckResult(int status) {
		PortalState state;
		if (status == 0) {
			state = PortalState.ACCESS;
		} else if (status == 2) {
			state = PortalState.NEEDLOGIN;
		} else {
			state = PortalState.NOINTERNET;
		}
		activity.onPortalState(state);
	}
}
