/*
 * Wraps one MotionEvent so it can travel as an event object.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.MotionEvent;

public class TouchEventHolder {
    public MotionEvent event;

    public TouchEventHolder(MotionEvent event) {
        this.event = event;
    }
}
