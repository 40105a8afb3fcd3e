/*
 * Singleton that tracks the device's Wi-Fi state and access point lists and reports changes to one
 * WifiStateListener. A WifiController2 monitor created in initMonitor receives a ServiceCallback
 * that forwards its events to the package-private methods here; those update connectingAp and
 * connectedAp and call refreshState. refreshState pulls the saved list from the monitor, updates
 * every entry from the current connection, rebuilds nearbyAps and otherAps from it, and publishes
 * the saved list. When monitor creation fails, scanning, connecting and refreshing do nothing and
 * the state is read directly from WifiManager.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.plugin.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WifiController {

    private static WifiController instance;

    private Context context;
    private WifiManager wifiManager;
    private WifiController2 monitor;
    private WifiStateListener listener;
    /**
     * Entry of the current link; built in the constructor when already connected, replaced by
     * onConnected and cleared by onDisconnected.
     */
    private WifiEntry connectedAp;
    /**
     * Entry being joined; set by setConnectingAp and cleared on connect or on a matching
     * disconnect. refreshState keeps it out of nearbyAps and otherAps.
     */
    private WifiEntry connectingAp;
    /**
     * Rebuilt by sortNearbyAps from savedNetworks: configured entries without WifiInfo, grouped
     * and sorted by signal.
     */
    private ArrayList<WifiEntry>  nearbyAps;
    /**
     * Rebuilt by updateOtherAps: unconfigured entries without WifiInfo.
     */
    private ArrayList<WifiEntry>  otherAps;
    /**
     * The monitor's list as last loaded; both derived lists come from it, and it is what
     * refreshState publishes.
     */
    private List<WifiEntry> savedNetworks;
    private WifiCallback callback;
    /**
     * Blocks refreshState while true; startScanning clears it, and onResume calls startScanning
     * when it is set.
     */
    private boolean paused;

    /**
     * The context of the first call is kept; contexts passed later are ignored.
     */
    public static WifiController getInstance(Context context) {
        if (instance == null) {
            instance = new WifiController(context);
        }
        return instance;
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    WifiController(Context context) {
        // The callback must exist before initMonitor hands it to the monitor; every path through
        // the constructor ends in exactly one initMonitor call.
        nearbyAps = new ArrayList<WifiEntry> (32);
        otherAps = new ArrayList<WifiEntry> (32);
        callback = new ServiceCallback(this);
        this.context = context;
        this.wifiManager = getWifiManager(this.context);

        // With Wi-Fi off there is no link to record, so only the monitor is set up.
        if (!isWifiEnabled()) {
            initMonitor();
            return;
        }

        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(this.context);
        WifiInfo wifiInfo = null;

        try {
            wifiInfo = this.wifiManager.getConnectionInfo();
        }
        catch (Throwable e) {
            wifiInfo = null;
        }

        // A link is recorded only when both WifiInfo and a connected active NetworkInfo are
        // available; a throwing getConnectionInfo counts as none.
        if (wifiInfo != null && networkInfo != null && networkInfo.isConnected()) {
            WifiEntry connectedAp = WifiEntry.ofConnection(wifiInfo, networkInfo.getDetailedState());
            this.connectedAp = connectedAp;
            List<ScanResult> scanResult = null;

            try {
                scanResult = this.wifiManager.getScanResults();
            }
            catch (Throwable throwable) {
                scanResult = null;
            }

            if (scanResult == null) {
                initMonitor();
                return;
            }

            // Security is copied from the first scan result whose SSID equals the link's SSID;
            // without a match the entry keeps what ofConnection gave it.
            Iterator<ScanResult> sr = scanResult.iterator();

            while (sr.hasNext()) {
                ScanResult result = (ScanResult)sr.next();
                if (result.SSID.equals(connectedAp.getSsid())) {
                    connectedAp.updateSecurity(result);
                    break;
                }
            }
        }

        initMonitor();
    }

    /**
     * A failed construction is printed and leaves monitor null, which the methods below treat as
     * having no monitor.
     */
    private void initMonitor() {
        try {
            monitor = new WifiController2(this.context, new PasswordCache());
            monitor.setListener(this.callback);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WifiState getWifiState() {
        WifiState state = WifiState.Disabled;
        if (monitor == null) {
            state = queryWifiState();
        } else {
            try {
                // The monitor's int is used as a WifiState ordinal, so 0 gives the first constant;
                // an out-of-range value throws and falls back to queryWifiState.
                state = WifiState.values()[monitor.getState()];
            } catch (Exception e) {
                e.printStackTrace();
                state = queryWifiState();
            }
        }
        return state;
    }

    private WifiState queryWifiState() {
        WifiState state = WifiState.Disabled;
        if (wifiManager.isWifiEnabled()) {
            // Enabled but not connected is resolved from the connection info by
            // WifiState.fromConnectionInfo.
            state = isWifiConnected() ? WifiState.Connected : WifiState.fromConnectionInfo(wifiManager.getConnectionInfo());
        } else {
            state = WifiState.Disabled;
        }
        return state;
    }

    private NetworkInfo getWifiNetworkInfo() {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info;
    }

    public void setListener(WifiStateListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public boolean isWifiEnabled() {
        boolean enabled = false;
        try {
            enabled = wifiManager.isWifiEnabled();
        } catch (Throwable e) {
            enabled = false;
        }
        return enabled;
    }

    private void removeCurrentIfTemporary() {
        WifiEntry accessPoint = this.connectedAp;
        // Only a hidden network that is no longer visible has its saved configuration removed.
        if ((accessPoint != null) && (!accessPoint.isVisible()) && (accessPoint.isHidden()))
        {
            String ssid = accessPoint.getSsid();
            removeNetworkBySsid(ssid, wifiManager);
        }
    }

    private void removeNetworkBySsid(String ssid, WifiManager wifiManager)
    {
        if ((ssid == null) || (wifiManager == null)) {
            return;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        Iterator<WifiConfiguration> it = configs.iterator();
        while (it.hasNext())
        {
            WifiConfiguration configuration = (WifiConfiguration)it.next();
            // All double quotes are stripped before comparing, so a configured SSID of "Cafe" with
            // quotes matches Cafe; only the first match is removed and saved.
            if ((configuration.SSID != null) && (configuration.SSID.replaceAll("\"", "").equals(ssid)))
            {
                wifiManager.removeNetwork(configuration.networkId);
                wifiManager.saveConfiguration();
                break;
            }
        }
    }

    public boolean setWifiEnabled(boolean enabled) {
        if (!enabled) {
            // Only disabling triggers removal of a temporary hidden network.
            removeCurrentIfTemporary();
        }
        return wifiManager.setWifiEnabled(enabled);
    }

    public boolean isWifiConnected() {
        boolean connected = false;
        if (!isWifiEnabled()) {
            connected = false;
        } else {
            // Connected requires Wi-Fi enabled and the active network reporting connected; no
            // active network reads as not connected.
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
            if (info == null) {
                connected = false;
            } else {
                connected = info.isConnected();
            }
        }
        return connected;
    }

    public WifiEntry getConnectedAp() {
        return connectedAp;
    }

    public WifiEntry getConnectingAp() {
        return connectingAp;
    }

    public List<WifiEntry> getNearbyAps() {
        return nearbyAps;
    }

    private void loadSavedNetworks() {
        try {
            // On an exception the previous list is kept; a null list skips the configuration pass
            // below.
            savedNetworks = monitor.getAccessPoints();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedNetworks != null) {
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration configuration : configuredNetworks) {
                    // Each configured network's WifiConfiguration is attached to the saved entry
                    // with the same network id, which WifiConnector.connect then prefers over
                    // building a new one.
                    WifiEntry accessPoint = findAccessPointByNetworkId(configuration.networkId);
                    if (accessPoint != null) {
                        accessPoint.setConfiguration(configuration);
                    }
                }
            }
        }
    }

    /**
     * Returns the first saved entry with the id, or null when there is no list or no match.
     */
    private WifiEntry findAccessPointByNetworkId(int networkId) {
        if (savedNetworks != null) {
            Iterator<WifiEntry> iterator = savedNetworks.iterator();
            while (iterator.hasNext()) {
                WifiEntry entry = iterator.next();
                if (entry.getNetworkId() == networkId) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    private void sortNearbyAps() {
        nearbyAps.clear();
        if (savedNetworks != null) {
            for (WifiEntry accessPoint : savedNetworks) {
                // Keeps only entries that are configured and have no WifiInfo.
                if (!accessPoint.isConfigured() || accessPoint.getWifiInfo() != null) {
                    continue;
                }
                nearbyAps.add(accessPoint);
            }
        }

        if (!nearbyAps.isEmpty()) {

            ArrayList connectable = new ArrayList<WifiEntry> ();
            ArrayList unconnectable = new ArrayList<WifiEntry> ();
            ArrayList weak = new ArrayList<WifiEntry> ();

            for (WifiEntry nearbyAp : nearbyAps) {
                // Three buckets, each sorted by WifiEntry.getSignalOrder and then joined:
                // computeLevel(101) at least 60 and connectable, at least 60 but not connectable,
                // then the rest. For example a connectable entry at 61 comes before a
                // non-connectable one at 90, and both come before one at 59.
                if (nearbyAp.computeLevel(101) >= 60) {
                    if (WifiEntry.isConnectable(nearbyAp)) {
                        connectable.add(nearbyAp);
                        continue;
                    }
                    unconnectable.add(nearbyAp);
                    continue;
                }
                weak.add(nearbyAp);
            }

            if (!connectable.isEmpty()) {
                Collections.sort(connectable, WifiEntry.getSignalOrder());
            }

            if (!unconnectable.isEmpty()) {
                Collections.sort(unconnectable, WifiEntry.getSignalOrder());
            }

            if (!weak.isEmpty()) {
                Collections.sort(weak, WifiEntry.getSignalOrder());
            }

            nearbyAps.clear();
            nearbyAps.addAll(connectable);
            nearbyAps.addAll(unconnectable);
            nearbyAps.addAll(weak);
        }
    }

    public List<WifiEntry> getOtherAps() {
        return otherAps;
    }

    public void updateOtherAps() {
        ArrayList<WifiEntry> otherAccessPoints = otherAps;
        otherAccessPoints.clear();

        if (savedNetworks != null) {
            for (WifiEntry accessPoint : savedNetworks) {
                // Opposite of the nearby filter on configuration: unconfigured entries without
                // WifiInfo.
                if (accessPoint.isConfigured() || accessPoint.getWifiInfo() != null) {
                    continue;
                }
                otherAccessPoints.add(accessPoint);
            }

        }
    }

    /**
     * Refreshes first, then asks the monitor to scan; with no monitor only the flag is cleared.
     */
    public void startScanning() {
        paused = false;
        refreshState();
        setMonitorEnabled(true);
    }

    public void setMonitorEnabled(boolean enabled) {
        if (monitor != null) {
            try {
                monitor.requestScan(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the monitor or the access point is null; monitor exceptions are only
     * printed.
     */
    public void connectAccessPoint(WifiEntry accessPoint) {
        if (monitor != null) {
            if (accessPoint != null) {
                try {
                    monitor.connect(accessPoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void releaseMonitor() {
        if (monitor != null) {
            try {
                monitor.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean removeNetworkById(int networkId) {
        // saveConfiguration persists only a successful removal.
        boolean ret = wifiManager.removeNetwork(networkId);
        if (ret) {
            wifiManager.saveConfiguration();
        }
        return ret;
    }

    /**
     * Reached through ServiceCallback.onStart.
     */
    final void onResume() {
        if (paused) {
            startScanning();
        }
        notifyStart();
    }

    /**
     * Empties all three lists before telling the listener, so it sees no stale entries.
     */
    final void onReset() {
        if (savedNetworks != null) {
            savedNetworks.clear();
        }
        nearbyAps.clear();
        otherAps.clear();
        notifyReset();
    }

    /**
     * Skipped while paused or without a monitor. The order matters: entries are loaded and updated
     * from the current connection before the derived lists are rebuilt from them. The connecting
     * entry is taken out of both lists, and the saved list is published, only while Wi-Fi is
     * enabled.
     */
    final void refreshState() {
        if (paused || monitor == null) {
            return;
        }

        loadSavedNetworks();
        updateSavedAps(wifiManager.getConnectionInfo(), getWifiNetworkInfo().getDetailedState());
        sortNearbyAps();
        updateOtherAps();
        if (wifiManager.isWifiEnabled()) {
            if (connectingAp != null) {
                removeFromNearby(connectingAp);
                removeFromOther(connectingAp);
            }
            notifyApList(savedNetworks);
        }
    }

    /**
     * Reached through ServiceCallback.onConnectRequest; the entry leaves both derived lists before
     * the listener learns that a connection started.
     */
    void setConnectingAp(WifiEntry accessPoint) {
        connectingAp = accessPoint;
        if (connectingAp != null) {
            removeFromNearby(connectingAp);
            removeFromOther(connectingAp);
        }
        notifyConnectStart();
    }
    /**
     * Matches by BSSID and removes only the first match; a null BSSID on either side never
     * matches.
     */
    private void removeFromNearby(WifiEntry accessPoint) {
        for (int i = 0; i < nearbyAps.size(); i++) {
            String anotherBssid = nearbyAps.get(i).getBssid();
            if (accessPoint != null && accessPoint.getBssid() != null) {
                if (anotherBssid != null && accessPoint.getBssid().equals(anotherBssid)) {
                    nearbyAps.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Same BSSID rule as removeFromNearby, applied to otherAps.
     */
    private void removeFromOther(WifiEntry accessPoint) {
        for (int i = 0; i < otherAps.size(); i++) {
            String anotherBssid = otherAps.get(i).getBssid();
            if (accessPoint != null && accessPoint.getBssid() != null) {
                if (anotherBssid != null && accessPoint.getBssid().equals(anotherBssid)) {
                    otherAps.remove(i);
                    break;
                }
            }
        }
    }

    final void onConnected(WifiEntry accessPoint) {
        // An entry built anew for the link keeps the share its access point was joined with.
        if (accessPoint != null && connectingAp != null && TextUtils.equals(accessPoint.getBssid(), connectingAp.getBssid())) {
            accessPoint.setShare(connectingAp.getSharedPassword(), connectingAp.getShareType());
            accessPoint.setShared(connectingAp.isShared());
        }
        // Connecting state ends and the listener is told before refreshState rebuilds the lists
        // with the new link.
        connectingAp = null;
        connectedAp = accessPoint;
        notifyConnectingCleared();
        refreshState();
    }

    final void onDisconnected(WifiEntry accessPoint) {
        if (accessPoint == null) {
            // With no entry given, both entries are cleared only when the supplicant state maps to
            // DISCONNECTED; otherwise they stay and only a change is announced.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if ((wifiInfo != null) && WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.DISCONNECTED) {
                connectingAp = null;
                connectedAp = null;
            }
            notifyChanged();
        } else {
            // Entries are matched with WifiEntry.equals; a hidden network that is no longer
            // visible also loses its saved configuration, as in removeCurrentIfTemporary.
            if (connectingAp != null && connectingAp.equals(accessPoint)) {
                connectingAp = null;
            }
            if (connectedAp != null && connectedAp.equals(accessPoint)) {
                if ((!accessPoint.isVisible()) && (accessPoint.isHidden())) {
                    String ssid = accessPoint.getSsid();
                    removeNetworkBySsid(ssid, wifiManager);
                }
                connectedAp = null;
            }
            notifyChanged();
        }
    }

    final void notifyApUpdate(WifiEntry accessPoint) {
        if (listener != null) {
            listener.onApChanged(accessPoint);
        }
    }

    void notifySupplicantState(int stateIndex) {
        if (listener != null) {
            // The int is a SupplicantState ordinal; nothing is converted when no listener is set.
            SupplicantState state = SupplicantState.values()[stateIndex];
            listener.onSupplicantState(state);
        }
    }

    private void updateSavedAps(WifiInfo wifiInfo, NetworkInfo.DetailedState detailedState) {
        if (savedNetworks != null) {
            // Every saved entry gets the same connection info and detailed state.
            for (int i = 0; i < savedNetworks.size(); i++) {
                ((WifiEntry) WifiController.this.savedNetworks.get(i)).updateFromInfo(wifiInfo, detailedState);
            }
        }
    }


    /**
     * Each notify method does nothing while no listener is set through setListener.
     */
    public void notifyApList(List<WifiEntry> aps) {
        if (listener != null) {
            listener.onApList(aps);
        }
    }

    private void notifyConnectStart() {
        if (listener != null) {
            listener.onConnectStart();
        }
    }
    private void notifyConnectingCleared() {
        if (listener != null) {
            listener.onConnectingCleared();
        }
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    private void notifyReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

}
