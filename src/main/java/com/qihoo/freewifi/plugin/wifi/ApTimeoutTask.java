/*
 * Runs when a delayed timeout for an access point fires. It acts only if the controller is still
 * connecting to the same BSSID. In that case it drops the entry from the retry list, cancels the
 * entry's connect timer, moves a Connecting state to Disconnected, shows a short toast and forces
 * a disconnect.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.widget.Toast;

class ApTimeoutTask implements Runnable
{
    final WifiController2 manager;
    protected WifiEntry ap;
    
    ApTimeoutTask(final WifiController2 manager) {
        this.manager = manager;
    }
    
    public void setAp(final WifiEntry ap) {
        this.ap = ap;
    }
    
    @Override
    public void run() {
        // A timer whose entry is no longer the one being connected does nothing and is simply left
        // to the pool.
        if (this.manager.connectingAp != null && this.manager.connectingAp.getBssid().equals(this.ap.getBssid())) {
            this.manager.removeRetryBySsid(this.ap.getBssid());
            this.manager.cancelConnectTimer(this.ap);
            if (this.manager.state == WifiState.Connecting) {
                this.manager.setState(WifiState.Disconnected);
            }
            if (this.ap != null) {
                Toast.makeText(this.manager.context, (CharSequence)(this.ap.getSsid() + " \u8fde\u63a5\u8d85\u65f6~"), 0).show();
            }
            this.manager.doDisconnect();
        }
    }
}
