package com.qihoo.freewifi.plugin.wifi;

/**
 * Gives up an internet check that has run too long; the cancelled task reports status -1.
 */
class CheckTimeoutRunnable implements Runnable {
	final WifiConnectManager manager;

	CheckTimeoutRunnable(WifiConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (this.manager.portalCheckTask != null) {
			this.manager.portalCheckTask.cancel(true);
		}
	}
}
