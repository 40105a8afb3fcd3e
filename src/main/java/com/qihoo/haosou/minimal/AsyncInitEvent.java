/*
 * Event that carries the application and asks for its async setup step.
 */
package com.qihoo.haosou.minimal;

class AsyncInitEvent {
	final QihooApplication application;
	
	AsyncInitEvent(QihooApplication application) {
		this.application = application;
	}
}
