package com.qihoo.haosou.minimal.activity;

import android.os.MessageQueue;

class BrowserIdleHandler implements MessageQueue.IdleHandler {
    final BrowserActivity activity;

    BrowserIdleHandler( BrowserActivity activity_) {
        super();
        activity = activity_;
    }

    // Runs all queued tasks while the looper is idle and stays registered.
    @Override
    public boolean queueIdle() {
        // A task is removed only after it has run, so one that throws stays at the head of the
        // queue.
        while (activity.pendingRunnables.size() > 0) {
            ((Runnable) activity.pendingRunnables.get(0)).run();
            activity.pendingRunnables.remove(0);
        }

        // Returning true keeps the handler registered for later idle periods.
        return true;
    }
}
