/*
 * Fires one timed query: it types the URL plus the current word, stamps the start time, and clicks
 * the search target. running becomes true only after the click, which lets scheduleNext finish
 * this query.
 */
package com.qihoo.haosou.minimal;

import android.util.Log;

class StartTestRunnable implements Runnable {
	final PerformanceRun owner;

	StartTestRunnable(PerformanceRun owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.owner.input.setText(this.owner.owner.getUrl() + this.owner.owner.words.get(this.owner.index));
		this.owner.startTime = System.currentTimeMillis();
		
		this.owner.owner.clickTarget.callOnClick();

		this.owner.running = true;
		
		Log.i("Performance", "Start: " + this.owner.startTime);
	}
}
