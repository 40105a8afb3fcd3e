/*
 * Drives the delayed snapshot check for one tab. Each AUTO_REFRESH message either saves the
 * snapshot and clears checkScheduled, or posts itself again 2000 ms later. It reads timing fields
 * that WebviewInstance fills in as load events arrive.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshHandler extends Handler {
    /**
     * Held weakly so a pending delayed message does not keep a discarded tab alive; once it is
     * collected, messages are dropped.
     */
    private WeakReference<WebviewInstance> instanceRef;
    static final int AUTO_REFRESH = 1;

    public RefreshHandler(WebviewInstance instance) {
        instanceRef = new WeakReference<WebviewInstance>(instance);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AUTO_REFRESH:
                WebviewInstance instance = instanceRef.get();
                if(instance != null){
                    // save the snapshot once loading has gone quiet, had many events, or taken too long; otherwise check again later
                    if (System.currentTimeMillis() - instance.lastEventTime > 1000 || instance.eventCount > 10 || System.currentTimeMillis() - instance.startTime > 10000) {
                        // resetTimer sets lastEventTime to 0, so if no load record came since, the
                        // quiet test passes at the first check.
                        instance.saveSnapshot(false);
                        instance.checkScheduled = false;
                    } else {
                        Message message = new Message();
                        message.what = AUTO_REFRESH;
                        // checkScheduled stays true while rescheduling, so scheduleCheck posts no
                        // second message meanwhile.
                        instance.refreshHandler.sendMessageDelayed(message, 2000);
                    }
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
