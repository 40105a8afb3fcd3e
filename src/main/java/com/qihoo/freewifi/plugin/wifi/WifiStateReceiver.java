/*
 * Broadcast receiver that hands every received intent to its WifiStateMonitor, which does all
 * filtering and dispatch.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStateReceiver extends BroadcastReceiver {
	final WifiStateMonitor monitor;

	WifiStateReceiver(WifiStateMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.monitor.dispatch(intent);
	}
}
