/*
 * Event object that carries the browser activity; BrowserEventRunnable posts it just before
 * BrowserStateEvent.
 */
package com.qihoo.haosou.minimal.activity;

class BrowserReadyEvent {
    final BrowserActivity activity;

    BrowserReadyEvent(BrowserActivity activity) {
        this.activity = activity;
    }
}
