/*
 * Worker thread that reports update info, but only when given the two-element {flag, versionCode}
 * array that scheduleUpdate builds.
 */
package com.qihoo.haosou.minimal;

class UpdateThread extends Thread {
	final DelayedTaskHandler owner;

	final String[] params;

	UpdateThread(DelayedTaskHandler owner, String[] params) {
		super();
		this.owner = owner;
		this.params = params;
	}

	public void run() {
		if (this.params != null && this.params.length == 2) {
			com.qihoo.haosou.minimal.update.UpdateReporter.report(this.params);
		}
	}
}
