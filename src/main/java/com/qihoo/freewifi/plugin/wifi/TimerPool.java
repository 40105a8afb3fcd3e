/*
 * Keeps a free list of timeout tasks. obtain reuses the oldest recycled task or asks the factory
 * for a new one. recycle clears the task's AP and adds it only once, so recycling the same task
 * twice cannot hand it out to two owners.
 */
package com.qihoo.freewifi.plugin.wifi;

import java.util.LinkedList;

class TimerPool<T extends ApTimeoutTask>
{
    private LinkedList<T> pool;
    private TimerFactory<T> factory;
    final WifiController2 manager;
    
    public TimerPool(final WifiController2 manager, final TimerFactory factory) {
        this.manager = manager;
        this.pool = new LinkedList<T>();
        this.factory = factory;
    }
    
    public T obtain() {
        if (this.pool.size() > 0) {
            return this.pool.removeFirst();
        }
        return this.factory.create();
    }
    
    public void recycle(final T t) {
        if (!this.pool.contains(t)) {
            t.setAp(null);
            this.pool.addLast(t);
        }
    }
}
