/*
 * Builds the ordered handler chain IntentDispatcher walks; the first handler returning true wins,
 * so UrlSchemeHandler is tried first and HomeIntentHandler, which always accepts, is the last
 * resort.
 */
package com.qihoo.haosou.minimal.receivers;

import com.qihoo.haosou.minimal.activity.UrlSchemeHandler;

import java.util.ArrayList;

class HandlerList extends ArrayList<IntentHandler> {
    final IntentDispatcher dispatcher;

    HandlerList(IntentDispatcher intentDispatcher) {
        this.dispatcher = intentDispatcher;
        add(UrlSchemeHandler.getInstance());
        add(new UrlIntentHandler(intentDispatcher));
        add(new SearchIntentHandler(intentDispatcher));
        add(new WebUrlIntentHandler(intentDispatcher));
        add(new HomeIntentHandler(intentDispatcher));
    }
}
