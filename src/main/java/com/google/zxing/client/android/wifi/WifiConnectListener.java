package com.google.zxing.client.android.wifi;

/**
 * Told, on the main thread, how a WifiConfigManager run ended.
 */
public interface WifiConnectListener {

    void onWifiConnected();

    /**
     * @param error one of WifiConfigManager's error codes (Wi-Fi could not be turned on, no
     *              network name, the network could not be added or enabled)
     */
    void onWifiConnectFailure(int error);
}
