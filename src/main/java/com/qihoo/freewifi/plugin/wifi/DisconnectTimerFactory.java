/*
 * Creates new ApTimeoutTask instances bound to the controller, for the disconnect-timer pool to
 * use when its free list is empty.
 */
package com.qihoo.freewifi.plugin.wifi;

class DisconnectTimerFactory implements TimerFactory<ApTimeoutTask>
{
    final WifiController2 manager;
    
    DisconnectTimerFactory(final WifiController2 manager) {
        this.manager = manager;
    }
    
    @Override
    public ApTimeoutTask create() {
        return this.newTimeoutTask();
    }
    
    public ApTimeoutTask newTimeoutTask() {
        return new ApTimeoutTask(this.manager);
    }
}
