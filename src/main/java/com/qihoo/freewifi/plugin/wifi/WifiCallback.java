/*
 * Callback set that WifiController registers with its monitor; ServiceCallback implements each
 * method by forwarding to the controller.
 */
package com.qihoo.freewifi.plugin.wifi;

public interface WifiCallback {

    void onStart();

    void onReset();

    void onRefresh();

    void onConnectRequest(WifiEntry entry);

    void onConnected(WifiEntry entry);

    void onDisconnected(WifiEntry entry);

    void onApChanged(WifiEntry entry);

    void onSupplicantState(int stateIndex);
}
