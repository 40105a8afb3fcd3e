/*
 * Routes an incoming intent through the ordered handler chain from HandlerList, stopping at the
 * first handler that reports it took the intent.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

public class IntentDispatcher {
    private static IntentDispatcher instance;
    private List<IntentHandler> handlers;

    public IntentDispatcher() {
        this.handlers = new HandlerList(this);
    }

    public static IntentDispatcher getInstance() {
        if (instance == null) {
            instance = new IntentDispatcher();
        }
        return instance;
    }

    public void dispatch(Intent intent, Activity activity, boolean isNewTask) {
        Iterator it = this.handlers.iterator();
        // The loop body is empty: each handler runs inside the condition, and a true result ends
        // iteration before later handlers run; if all decline, nothing happens.
        while (it.hasNext() && !((IntentHandler) it.next()).handle(intent, activity, isNewTask)) {
        }
    }
}
