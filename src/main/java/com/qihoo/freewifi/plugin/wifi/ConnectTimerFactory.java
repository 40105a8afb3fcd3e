/*
 * Creates new ApTimeoutTask instances bound to the controller, for the connect-timer pool to use
 * when it has no recycled task.
 */
package com.qihoo.freewifi.plugin.wifi;

class ConnectTimerFactory implements TimerFactory<ApTimeoutTask>
{
    final WifiController2 manager;
    
    ConnectTimerFactory(final WifiController2 manager) {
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
