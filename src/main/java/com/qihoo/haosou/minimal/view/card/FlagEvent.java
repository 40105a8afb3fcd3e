package com.qihoo.haosou.minimal.view.card;

/**
 * Event carrying a single boolean.
 */
public class FlagEvent {
    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
