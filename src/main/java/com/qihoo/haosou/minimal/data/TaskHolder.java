package com.qihoo.haosou.minimal.data;

/**
 * Holds a Runnable reference without running it or checking for null.
 */
public class TaskHolder {
    public Runnable runnable;
    public TaskHolder(Runnable runnable) {
        this.runnable = runnable;
    }
}
