/*
 * Event that carries the application and asks for the background-thread setup.
 */
package com.qihoo.haosou.minimal;

class BackgroundInitEvent {
	final QihooApplication application;
	BackgroundInitEvent(QihooApplication application) {
		this.application = application;
	}
}
