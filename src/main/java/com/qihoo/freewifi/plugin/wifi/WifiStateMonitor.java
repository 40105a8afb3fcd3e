/*
 * Registers a broadcast receiver for Wi-Fi state, network state, scan results, supplicant state
 * and saved-network changes as soon as it is constructed. dispatch routes each broadcast to one
 * WifiEventListener method on every listener. Wi-Fi state goes to onSignalLevel, scan results to
 * onConnected and saved-network changes to onDisconnected. The receiver is unregistered only in
 * finalize, so it stays registered until the monitor is garbage collected.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;

import java.util.ArrayList;

public class WifiStateMonitor {
	private Context context;
	private BroadcastReceiver receiver = new WifiStateReceiver(this);
	/**
	 * Created lazily on the first addListener and null until then, which every notify method
	 * checks.
	 */
	private ArrayList<WifiEventListener> listeners;

	WifiStateMonitor(Context ctx) {
		this.context = ctx;

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.wifi.SCAN_RESULTS");
		filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
		filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
		// Delivery starts at once, so broadcasts can arrive before any listener is added.
		this.context.registerReceiver(this.receiver, filter);
	}

	protected void finalize() throws Throwable {
		super.finalize();
		try {
			this.context.unregisterReceiver(this.receiver);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public void addListener(WifiEventListener listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList<WifiEventListener>();
		}
		// Duplicates by equals are ignored, so a listener is called once per event.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	void dispatch(Intent intent) {
		String action = intent.getAction();

		if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
			// Defaults to 1 when the extra is missing.
			this.notifyWifiState(intent.getIntExtra("wifi_state", 1));

		} else if ("android.net.wifi.STATE_CHANGE".equals(action)) {

			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra("networkInfo");
			// Type 1 is ConnectivityManager.TYPE_WIFI; state changes for other network types are
			// ignored.
			if (info.getType() == 1) {
				this.notifyNetwork(info);
			}
		} else if ("android.net.wifi.SCAN_RESULTS".equals(action)) {

			this.notifyScanResults();
		} else if ("android.net.wifi.supplicant.STATE_CHANGE".equals(action)) {

			// The error defaults to 0; a missing new state is dropped inside notifySupplicant.
			this.notifySupplicant(
					(SupplicantState) intent.getParcelableExtra("newState"),
					intent.getIntExtra("supplicantError", 0));
		} else if ("android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action)) {

			this.notifyConfigChanged();
		}
	}

	private void notifyWifiState(int state) {
		if (this.listeners != null) {
			for (final WifiEventListener listener : this.listeners) {
				// Passes the raw Wi-Fi state code to onSignalLevel.
				listener.onSignalLevel(state);
			}
		}
	}

	private void notifyNetwork(NetworkInfo info) {
		if (this.listeners != null) {
			for (final WifiEventListener listener : this.listeners) {
				listener.onNetworkInfo(info);
			}
		}
	}

	private void notifyScanResults() {
		if (this.listeners != null) {
			for (final WifiEventListener listener : this.listeners) {
				// Scan results are announced through onConnected, and the call carries no data.
				listener.onConnected();
			}
		}
	}

	private void notifySupplicant(SupplicantState newState, int error) {
		if (this.listeners != null && newState != null) {
			for (final WifiEventListener listener : this.listeners) {
				listener.onSupplicantState(newState, error);
			}
		}
	}

	private void notifyConfigChanged() {
		if (this.listeners != null) {
			for (final WifiEventListener listener : this.listeners) {
				// Saved-network changes are announced through onDisconnected.
				listener.onDisconnected();
			}
		}
	}

}
