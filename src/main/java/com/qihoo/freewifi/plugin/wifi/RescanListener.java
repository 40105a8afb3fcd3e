/*
 * When the password cache reports a change, marks the scan list as stale and runs the periodic
 * check at once, so the list is rebuilt now instead of on the next tick.
 */
package com.qihoo.freewifi.plugin.wifi;

class RescanListener implements ChangeListener
{
    final WifiController2 manager;
    
    RescanListener(final WifiController2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void onChanged() {
        this.manager.needsRescan = true;
        this.manager.periodicCheck();
    }
}
