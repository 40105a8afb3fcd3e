/*
 * Touch listener that, on finger lift, starts polling the view's scroll position every 5 ms
 * through ScrollStopHandler until it stops changing, then reports the stop to the home page scroll
 * view.
 */
package com.qihoo.haosou.minimal.view.card;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class ScrollStopListener implements View.OnTouchListener {
    final HomePageScrollView scrollView;
    int lastScrollY;
    int scrollCheckWhat;
    Handler scrollHandler;

    ScrollStopListener(HomePageScrollView scrollView) {
        this.scrollView = scrollView;
        this.lastScrollY = 0;
        // Message code the handler matches to recognise its own scroll checks.
        this.scrollCheckWhat = -9983761;
        this.scrollHandler = new ScrollStopHandler(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; returning false leaves the touch to the view's normal
        // handling.
        if(event.getAction() == 1) {
            Message msg = this.scrollHandler.obtainMessage(this.scrollCheckWhat, v);
            this.scrollHandler.sendMessageDelayed(msg, 5L);
        }

        return false;
    }
}
