package com.qihoo.haosou.minimal.view.card;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the scroll-stop poll that the listener starts.
 */
class ScrollStopHandler extends Handler {
    final ScrollStopListener listener;

    ScrollStopHandler(ScrollStopListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View v = (View)msg.obj;
        if(msg.what == this.listener.scrollCheckWhat) {
            // Two reads that are equal, taken 5 ms apart, count as stopped, so the stop is
            // reported to the home page once.
            if(this.listener.lastScrollY == v.getScrollY()) {
                HomePageScrollView.dispatchScrollEvent(this.listener.scrollView, v);
            } else {
                // Still moving, so record the new position and check again in 5 ms.
                Message newmsg = this.listener.scrollHandler.obtainMessage(this.listener.scrollCheckWhat, v);
                this.listener.scrollHandler.sendMessageDelayed(newmsg, 5L);
                this.listener.lastScrollY = v.getScrollY();
            }
        }

    }
}
