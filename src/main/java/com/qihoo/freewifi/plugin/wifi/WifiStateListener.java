/*
 * Receiver of WifiController's notifications; the controller holds one at a time and skips every
 * notification when none is set.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.net.wifi.SupplicantState;

import java.util.List;

public interface WifiStateListener {

    void onStart();

    void onReset();

    void onChanged();

    void onConnectStart();

    void onConnectingCleared();

    void onSupplicantState(SupplicantState state);

    void onApChanged(WifiEntry accessPoint);

    void onApList(List<WifiEntry> aps);

}
