/*
 * Wraps one Runnable, stored as passed; nothing here runs it.
 */
package com.qihoo.haosou.minimal.data;

public class IdleTaskEvent {
    public Runnable runnable;
    public IdleTaskEvent(Runnable runnable) {
        this.runnable = runnable;
    }
}
