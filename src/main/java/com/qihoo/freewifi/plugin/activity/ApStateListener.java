package com.qihoo.freewifi.plugin.activity;

import android.net.wifi.SupplicantState;

import com.qihoo.freewifi.plugin.wifi.WifiEntry;
import com.qihoo.freewifi.plugin.wifi.WifiStateListener;

import java.util.List;

/**
 * Passes WifiController's events to the screen. A separate object because the listener's
 * onStart would otherwise override Activity.onStart. onConnectStart comes when connecting
 * begins, onConnectingCleared when the connection is made, onApChanged when a password was
 * refused.
 */
class ApStateListener implements WifiStateListener {
    final FreeWiFiActivity activity;

    ApStateListener(FreeWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.onWifiEnabled();
    }

    @Override
    public void onReset() {
        activity.onWifiReset();
    }

    @Override
    public void onChanged() {
        activity.onWifiChanged();
    }

    @Override
    public void onConnectStart() {
        activity.showState();
    }

    @Override
    public void onConnectingCleared() {
        activity.onWifiConnected();
    }

    @Override
    public void onSupplicantState(SupplicantState state) {
        activity.showState();
    }

    @Override
    public void onApChanged(WifiEntry accessPoint) {
        activity.onPasswordRefused(accessPoint);
    }

    @Override
    public void onApList(List<WifiEntry> aps) {
        activity.showState();
    }
}
