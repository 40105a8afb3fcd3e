package com.qihoo.freewifi.plugin.wifi;

import android.net.wifi.WifiInfo;

/**
 * Wi-Fi phase as the controller reports it. WifiController2.getState() hands out the ordinal and
 * WifiController turns it back with values(), so both read the same order.
 */
public enum WifiState {
    Disabled,
    Disabling,
    Enabled,
    Disconnected,
    Connecting,
    Connected;

    /**
     * State of a radio that is on but not connected: Connecting while the supplicant is in a
     * handshake step, otherwise Disconnected (also for no info at all).
     */
    public static WifiState stateOf(WifiInfo info) {
        if (info != null && info.getSupplicantState() != null
                && WifiController2.isHandshaking(info.getSupplicantState())) {
            return Connecting;
        }
        return Disconnected;
    }

    public static WifiState fromConnectionInfo(WifiInfo info) {
        return stateOf(info);
    }
}
