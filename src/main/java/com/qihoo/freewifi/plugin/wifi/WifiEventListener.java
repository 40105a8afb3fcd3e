/*
 * Listener for connect and disconnect events, NetworkInfo updates, supplicant state with an
 * integer error, and signal level changes.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;

public interface WifiEventListener {

    
    void onConnected();

    
    void onDisconnected();

    
    void onNetworkInfo(final NetworkInfo networkInfo);

    
    void onSupplicantState(final SupplicantState state, final int error);

    
    void onSignalLevel(final int level);
}
