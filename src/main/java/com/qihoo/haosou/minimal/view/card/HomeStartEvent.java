/*
 * Event carrying a single public boolean flag for subscribers.
 */
package com.qihoo.haosou.minimal.view.card;

public class HomeStartEvent {
    public HomeStartEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
