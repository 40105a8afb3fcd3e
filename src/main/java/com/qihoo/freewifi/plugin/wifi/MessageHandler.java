/*
 * Maps the controller's private message codes onto its methods. Connect and disconnect requests,
 * scans, state changes and listener callbacks therefore all run one at a time on the handler's
 * looper. That is the looper of the thread that built the controller. The controller posts these
 * codes and usually removes a pending copy of the same code first, so bursts collapse into one
 * delivery. Codes it does not list are ignored.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.net.wifi.SupplicantState;
import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler
{
    final WifiController2 manager;
    
    MessageHandler(final WifiController2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 2: {
                this.manager.doConnect((WifiEntry)message.obj);
                break;
            }
            case 3: {
                this.manager.doDisconnect();
                break;
            }
            case 4: {
                // Code 4 is the periodic tick, which reschedules itself every second.
                this.manager.periodicCheck();
                break;
            }
            case 5: {
                // A null payload counts as false. True makes the next onConnected hand the fresh
                // scan list to the password cache.
                final Boolean b = (Boolean)message.obj;
                this.manager.startScan(b != null && b);
                break;
            }
            case 13: {
                this.manager.onConnecting();
                break;
            }
            case 14: {
                this.manager.onConnected2();
                break;
            }
            case 12: {
                this.manager.onDisconnected2();
                break;
            }
            case 15: {
                this.manager.notifySupplicantState((SupplicantState)message.obj);
                break;
            }
            case 16: {
                this.manager.notifyApUpdated((WifiEntry)message.obj);
                break;
            }
            case 10: {
                this.manager.notifyListener((WifiCallback)message.obj);
                break;
            }
            case 7: {
                this.manager.notifyEnabled();
                break;
            }
            case 9: {
                this.manager.notifyDisabled();
                break;
            }
            case 50: {
                this.manager.onScanComplete();
                break;
            }
        }
    }
}
