/*
 * Adapter that turns each WifiCallback event into a call on the WifiController it was built with.
 * The controller creates it in its constructor and hands it to its monitor through setListener.
 * Start resumes scanning if paused, refresh rebuilds the access point lists, and the connect
 * events update the controller's connecting and connected entries.
 */
package com.qihoo.freewifi.plugin.wifi;

class ServiceCallback
        implements WifiCallback {

    /**
     * Set once in the constructor; every callback forwards to it.
     */
    final WifiController service;

    ServiceCallback(WifiController service) {
        super();
        this.service = service;
    }

    @Override
    public void onStart() {
        service.onResume();
    }

    @Override
    public void onReset() {
        service.onReset();
    }

    @Override
    public void onRefresh() {
        service.refreshState();
    }

    @Override
    public void onConnectRequest(WifiEntry entry) {
        service.setConnectingAp(entry);
    }

    @Override
    public void onConnected(WifiEntry entry) {
        this.service.onConnected(entry);
    }

    @Override
    public void onDisconnected(WifiEntry entry) {
        this.service.onDisconnected(entry);
    }

    @Override
    public void onApChanged(WifiEntry ap) {
        this.service.notifyApUpdate(ap);
    }

    @Override
    public void onSupplicantState(int stateIndex) {
        service.notifySupplicantState(stateIndex);
    }

}
