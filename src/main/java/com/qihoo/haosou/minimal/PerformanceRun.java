/*
 * Holds the state of one timed pass over the word list: which word comes next, when its query
 * began and the running total. clickAndSchedule clicks the result view and queues
 * StartTestRunnable, which fires the query. PerformanceTest.scheduleNext then calls finishRun and
 * advance.
 */
package com.qihoo.haosou.minimal;

import android.os.Handler;
import android.util.Log;

class PerformanceRun {
	
	final PerformanceTest owner;
	
	/**
	 * Position in the owner's word list; it starts at 0, so the first query uses the first word.
	 */
	int index;
	boolean running;
	long startTime;
	private long totalTime;
	
	PerformanceRun(PerformanceTest owner) {
		this.owner = owner;
	}
	public void clickAndSchedule() {
		this.owner.resultView.performClick();
		new Handler().postDelayed(new StartTestRunnable(this), 1000);
	}

	/**
	 * A startTime of 0 means no query was started since advance last reset it. Otherwise the
	 * elapsed time is added to the total and averaged; for example, 300 ms then 500 ms at index 1
	 * gives a total of 800 and an average of 800 / 2 = 400.
	 */
	public void finishRun() {
		if (startTime == 0) {
			Log.i("Performance", "Invalid test records");
		} else {
			long end = System.currentTimeMillis();
			long t = end - startTime;
			Log.i("Performance", "Finished: " + end);
			Log.i("Performance", "Result :" + t);
			this.totalTime += t;
			Log.i("Performance", "Average: " + (this.index + 1) + " " + (this.totalTime / (this.index + 1)));
			running = false;
		}
	}

	/**
	 * Returns false once the index passes the last word, which makes the caller drop this run.
	 */
	public boolean advance() {
		this.index++;
		if (this.index >= this.owner.words.size()) {
			return false;
		} else {
			if (this.index == 0) {
				this.totalTime = 0;
			}
			this.startTime = 0;
			return true;
		}
	}

	public boolean isRunning() {
		return running;
	}
}
