/*
 * Runnable that runs the manager's network check with true as its argument.
 */
package com.qihoo.freewifi.plugin.wifi;

class RefreshRunnable implements Runnable {
	final WifiConnectManager manager;

	RefreshRunnable(WifiConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		this.manager.checkNetwork(true);
	}
}
