/*
 * Posted one second after a query finishes, it starts the next word's click-and-schedule step.
 */
package com.qihoo.haosou.minimal;

class NextTestRunnable implements Runnable {

	final PerformanceTest owner;

	NextTestRunnable(PerformanceTest owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.run.clickAndSchedule();
	}
}
