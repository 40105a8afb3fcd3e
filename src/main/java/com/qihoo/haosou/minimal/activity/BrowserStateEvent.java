/*
 * Event object that carries the browser activity; BrowserEventRunnable posts it right after
 * BrowserReadyEvent.
 */
package com.qihoo.haosou.minimal.activity;

class BrowserStateEvent {
    final BrowserActivity activity;

    BrowserStateEvent(BrowserActivity activity) {
        this.activity = activity;

    }
}
