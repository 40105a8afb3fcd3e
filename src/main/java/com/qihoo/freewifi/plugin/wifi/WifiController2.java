/*
 * Tracks Wi-Fi state for a single WifiCallback listener and keeps a sorted list of saved and
 * scanned networks. It drives connect and disconnect requests through a WifiConnector.
 * WifiStateMonitor callbacks update the connection snapshot and post message codes to
 * MessageHandler, so the follow-up logic runs in order on the handler thread. A one-second
 * periodic check rebuilds the list whenever needsRescan is set. Each connection attempt moves its
 * entry through the retry, known and failed lists, guarded by 20-second timeout tasks that are
 * taken from two pools and keyed by BSSID.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;
import com.qihoo.freewifi.plugin.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiController2 implements WifiEventListener
{
    /**
     * Set when startScan issues a scan, and cleared by onScanComplete, onConnected or a refused
     * scan. While it is true, further startScan calls do not issue a new scan.
     */
    private boolean scanning;
    /**
     * Set by every startScan call. When true, the next onConnected consumes it and passes the
     * rebuilt list to the password cache.
     */
    private boolean scanRequested;
    /**
     * Cleared whenever a scan starts. While it reads false, each rebuild in periodicCheck also
     * fires onRefresh.
     */
    private AtomicBoolean scanDone;
    /**
     * The current sorted entry list. refreshScanResults replaces it wholesale; it never edits it
     * in place.
     */
    private ArrayList<WifiEntry> scanResults;
    /**
     * Entries resolved for a connection that reached CONNECTING, matched later by BSSID or network
     * id. Cleared once connected.
     */
    private ArrayList<WifiEntry> knownAps;
    /**
     * Entries the app asked to join through doConnect. A CONNECTING event searches this list
     * first.
     */
    private ArrayList<WifiEntry> retryAps;
    /**
     * Entries the connector reported as disconnected. Membership lets a DISCONNECTED event end the
     * attempt even when the supplicant state does not match.
     */
    private ArrayList<WifiEntry> failedAps;
    /**
     * Pending timeout tasks by BSSID. Connect timers start at CONNECTING; disconnect timers start
     * when doConnect sends a request.
     */
    private HashMap<String, ApTimeoutTask> connectTimers;
    private HashMap<String, ApTimeoutTask> disconnectTimers;
    private TimerPool<ApTimeoutTask> connectTimerPool;
    private TimerPool<ApTimeoutTask> disconnectTimerPool;
    /**
     * The entry of the live connection. Set on CONNECTED and cleared on DISCONNECTED or when Wi-Fi
     * is disabled.
     */
    WifiEntry connectedAp;
    /**
     * The entry of the attempt in progress. ApTimeoutTask reads it to decide whether its timeout
     * still applies.
     */
    WifiEntry connectingAp;
    /**
     * Coarse state. getState exposes only its ordinal, so reordering WifiState changes what
     * callers receive.
     */
    WifiState state;
    private NetworkInfo.DetailedState detailedState;
    private WifiInfo connectionInfo;
    private WifiCallback listener;
    private WifiManager wifiManager;
    private PasswordCache callback;
    Context context;
    private WifiStateMonitor receiver;
    private WifiConnector portal;
    /**
     * Guards the listener and state. The one-byte array serves only as an object to synchronize
     * on.
     */
    private final byte[] lock;
    private Handler handler;
    private ChangeListener scanCallback;
    /**
     * Set by events that make the list stale; periodicCheck consumes it.
     */
    boolean needsRescan;
    
    public WifiController2(final Context context, final PasswordCache callback) {
        this.state = WifiState.Disconnected;
        this.scanDone = new AtomicBoolean(false);
        this.scanResults = new ArrayList<WifiEntry>(64);
        this.knownAps = new ArrayList<WifiEntry>(1);
        this.retryAps = new ArrayList<WifiEntry>(1);
        this.failedAps = new ArrayList<WifiEntry>();
        this.connectTimers = new HashMap<String, ApTimeoutTask>();
        this.disconnectTimers = new HashMap<String, ApTimeoutTask>();
        this.connectTimerPool = new TimerPool<>(this, (TimerFactory)new ConnectTimerFactory(this));
        this.disconnectTimerPool = new TimerPool<>(this, (TimerFactory)new DisconnectTimerFactory(this));
        this.lock = new byte[1];
        this.handler = new MessageHandler(this);
        this.scanCallback = (ChangeListener)new RescanListener(this);
        this.context = context;
        this.callback = callback;
        // Registering with the password cache means any change to it triggers an immediate rebuild
        // through RescanListener.
        this.callback.addListener(scanCallback);
        this.wifiManager = WifiController.getWifiManager(this.context);
        this.refreshState();
        // If Wi-Fi is already connected at start-up, connectedAp is built from the live connection
        // and takes security details from a scan result with the same SSID.
        if (this.detailedState != null && this.detailedState == NetworkInfo.DetailedState.CONNECTED) {
            this.connectedAp = this.createAccessPoint(this.connectionInfo, this.detailedState);
        }
        this.receiver = new WifiStateMonitor(this.context);
        this.receiver.addListener(this);
        this.needsRescan = true;
        // Starts the periodic tick at once. Because needsRescan is true, the first pass builds the
        // list.
        this.handler.sendEmptyMessageDelayed(4, 0L);
    }
    
    /**
     * Derives the state: Disabled when Wi-Fi is off, Connected when the active network is
     * connected, and otherwise whatever WifiState.stateOf gives for the WifiInfo. Any exception is
     * swallowed, which can leave the state unchanged and the snapshot half-updated.
     */
    private void refreshState() {
        if (!this.isWifiEnabled()) {
            this.state = WifiState.Disabled;
            return;
        }
        try {
            final NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(this.context);
            this.connectionInfo = this.wifiManager.getConnectionInfo();
            this.detailedState = networkInfo.getDetailedState();
            if (networkInfo.isConnected()) {
                this.state = WifiState.Connected;
            }
            else {
                this.state = WifiState.stateOf(this.connectionInfo);
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * Builds an entry from the live connection, then copies security details from the first scan
     * result whose SSID equals the entry's SSID. If scan results cannot be read, the entry keeps
     * what ofConnection set.
     */
    private WifiEntry createAccessPoint(final WifiInfo wifiInfo, final NetworkInfo.DetailedState detailedState) {
        final WifiEntry ofConnection = WifiEntry.ofConnection(wifiInfo, detailedState);
        List<ScanResult> scanResults = null;
        try {
            scanResults = this.wifiManager.getScanResults();
        }
        catch (Throwable t) {}
        if (scanResults != null) {
            final Iterator<ScanResult> iterator = scanResults.iterator();
            while (iterator.hasNext()) {
                final ScanResult scanResult = iterator.next();
                if (scanResult.SSID.equals(ofConnection.getSsid())) {
                    ofConnection.updateSecurity(scanResult);
                    break;
                }
            }
        }
        return ofConnection;
    }
    
    /**
     * Stores the listener and posts code 10 so the handler replays the current state to it. For
     * example, a listener set while Connected receives onConnected(connectedAp) right away.
     */
    public void setListener(final WifiCallback listener) {
        synchronized (this.lock) {
            this.listener = listener;
            this.handler.obtainMessage(10, (Object)listener).sendToTarget();
        }
    }
    
    /**
     * Connecting and Connected pass the current entry, which may be null. Disconnected and
     * Disabling produce no callback. Exceptions thrown by the callback are printed and swallowed.
     */
    void notifyListener(final WifiCallback wifiCallback) {
        try {
            switch (this.state) {
                case Enabled: {
                    wifiCallback.onStart();
                    break;
                }
                case Disabled: {
                    wifiCallback.onReset();
                    break;
                }
                case Connecting: {
                    wifiCallback.onConnectRequest(this.connectingAp);
                    break;
                }
                case Connected: {
                    wifiCallback.onConnected(this.connectedAp);
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public int getState() {
        synchronized (this.lock) {
            return this.state.ordinal();
        }
    }
    
    public void setState(final WifiState state) {
        synchronized (this.lock) {
            this.state = state;
        }
    }
    
    public boolean isWifiEnabled() {
        return this.wifiManager.isWifiEnabled();
    }
    
    public WifiEntry getConnectedAp() {
        return this.connectedAp;
    }
    
    /**
     * Returns the live list, not a copy. Because a rebuild swaps in a new list, a reference the
     * caller holds goes stale after the next refresh.
     */
    public List<WifiEntry> getAccessPoints() {
        return this.scanResults;
    }
    
    /**
     * Replaces any queued scan request with this one at the front of the queue, so only the latest
     * flag takes effect.
     */
    public void requestScan(final boolean b) {
        this.handler.removeMessages(5);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(5, (Object)b));
    }
    
    /**
     * Merges saved configurations with scan results. Each saved network becomes an entry, updated
     * from the current connection. A scan result is added only if no entry already listed under
     * its SSID matches it; for example, a saved network that is in range yields one entry, not
     * two. Scan results with an empty SSID are skipped.
     */
    private ArrayList<WifiEntry> collectAccessPoints() {
        final ArrayList<WifiEntry> list = new ArrayList<WifiEntry>();
        final ApListMap<String, WifiEntry> apListMap = new ApListMap<String, WifiEntry>(this);
        final List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                final WifiEntry ofConfiguration = WifiEntry.ofConfiguration(wifiConfiguration);
                ofConfiguration.updateFromInfo(this.connectionInfo, this.detailedState);
                list.add(ofConfiguration);
                apListMap.add(ofConfiguration.getSsid(), ofConfiguration);
            }
        }
        List<ScanResult> scanResults = null;
        try {
            scanResults = this.wifiManager.getScanResults();
        }
        catch (Throwable t) {}
        if (scanResults != null) {
            for (final ScanResult scanResult : scanResults) {
                if (!TextUtils.isEmpty((CharSequence)scanResult.SSID)) {
                    boolean b = false;
                    // Indexing by SSID limits the match test to entries that share this SSID. The
                    // loop does not stop at the first match, but one match is enough to skip the
                    // result.
                    final Iterator<WifiEntry> iterator2 = apListMap.get(scanResult.SSID).iterator();
                    while (iterator2.hasNext()) {
                        if (iterator2.next().matchesScan(scanResult)) {
                            b = true;
                        }
                    }
                    if (b) {
                        continue;
                    }
                    final WifiEntry ofScanResult = WifiEntry.ofScanResult(scanResult);
                    list.add(ofScanResult);
                    apListMap.add(ofScanResult.getSsid(), ofScanResult);
                }
            }
        }
        // Entries whose signal is still Integer.MAX_VALUE are removed, so that value keeps an
        // entry out of the returned list.
        final Iterator<WifiEntry> iterator3 = list.iterator();
        while (iterator3.hasNext()) {
            if (iterator3.next().getSignal() == Integer.MAX_VALUE) {
                iterator3.remove();
            }
        }
        return list;
    }
    
    /**
     * Refreshes the connection snapshot and pushes it to every listed entry. With Wi-Fi off, the
     * snapshot becomes null and DISCONNECTED. A null argument keeps the previous detailed state
     * but still re-reads the connection info.
     */
    private void updateDetailedState(final NetworkInfo.DetailedState detailedState) {
        if (!this.isWifiEnabled()) {
            this.connectionInfo = null;
            this.detailedState = NetworkInfo.DetailedState.DISCONNECTED;
            return;
        }
        try {
            this.connectionInfo = this.wifiManager.getConnectionInfo();
        }
        catch (Throwable t) {}
        if (detailedState != null) {
            this.detailedState = detailedState;
        }
        final Iterator<WifiEntry> iterator = this.scanResults.iterator();
        while (iterator.hasNext()) {
            iterator.next().updateFromInfo(this.connectionInfo, this.detailedState);
        }
    }
    
    /**
     * Creates the connector on first use from the application context. This method locks the
     * controller itself, not lock.
     */
    synchronized WifiConnector getPortal() {
        if (this.portal == null) {
            this.portal = new WifiConnector(FreeWiFiActivity.getAppContext());
        }
        return this.portal;
    }
    
    /**
     * Arms a 20-second timeout for a connect request, keyed by BSSID. Unlike startConnectTimer,
     * this does not check for an existing entry, so a repeat call for the same BSSID replaces the
     * map entry.
     */
    private void startDisconnectTimer(final WifiEntry wifiEntry) {
        final ApTimeoutTask apTimeoutTask = (ApTimeoutTask)this.disconnectTimerPool.obtain();
        apTimeoutTask.setAp(wifiEntry);
        this.disconnectTimers.put(wifiEntry.getBssid(), apTimeoutTask);
        // A pooled task may still be queued from an earlier use, so it is unposted before being
        // posted again.
        this.handler.removeCallbacks((Runnable)apTimeoutTask);
        this.handler.postDelayed((Runnable)apTimeoutTask, 20000L);
    }
    
    /**
     * Returns the task to the pool and unposts it, then drops the map entry. A null entry or an
     * unknown BSSID is a no-op.
     */
    private void cancelDisconnectTimer(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            final ApTimeoutTask apTimeoutTask = this.disconnectTimers.get(wifiEntry.getBssid());
            if (apTimeoutTask != null) {
                this.disconnectTimerPool.recycle(apTimeoutTask);
                this.handler.removeCallbacks((Runnable)apTimeoutTask);
            }
            this.disconnectTimers.remove(wifiEntry.getBssid());
        }
    }
    
    private void cancelAllDisconnectTimers() {
        for (final ApTimeoutTask apTimeoutTask : this.disconnectTimers.values()) {
            this.disconnectTimerPool.recycle(apTimeoutTask);
            this.handler.removeCallbacks((Runnable)apTimeoutTask);
        }
        this.disconnectTimers.clear();
    }
    
    /**
     * Allows at most one connect timer per BSSID. A repeated CONNECTING event for the same access
     * point keeps the running timer and does not restart the 20 seconds.
     */
    private void startConnectTimer(final WifiEntry wifiEntry) {
        if (this.connectTimers.containsKey(wifiEntry.getBssid())) {
            return;
        }
        final ApTimeoutTask apTimeoutTask = (ApTimeoutTask)this.connectTimerPool.obtain();
        apTimeoutTask.setAp(wifiEntry);
        this.connectTimers.put(wifiEntry.getBssid(), apTimeoutTask);
        this.handler.removeCallbacks((Runnable)apTimeoutTask);
        this.handler.postDelayed((Runnable)apTimeoutTask, 20000L);
    }
    
    /**
     * ApTimeoutTask.run also calls this for its own task. By then the task has left the queue, so
     * removeCallbacks finds nothing and the task simply returns to the pool.
     */
    final void cancelConnectTimer(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            final ApTimeoutTask apTimeoutTask = this.connectTimers.get(wifiEntry.getBssid());
            if (apTimeoutTask != null) {
                this.connectTimerPool.recycle(apTimeoutTask);
                this.handler.removeCallbacks((Runnable)apTimeoutTask);
            }
            this.connectTimers.remove(wifiEntry.getBssid());
        }
    }
    
    private void cancelAllConnectTimers() {
        for (final ApTimeoutTask apTimeoutTask : this.connectTimers.values()) {
            this.connectTimerPool.recycle(apTimeoutTask);
            this.handler.removeCallbacks((Runnable)apTimeoutTask);
        }
        this.connectTimers.clear();
    }
    
    /**
     * Adds only non-null entries not already present by equals, and returns whether the entry was
     * added.
     */
    private boolean addFailedAp(final WifiEntry wifiEntry) {
        return wifiEntry != null && !this.failedAps.contains(wifiEntry) && this.failedAps.add(wifiEntry);
    }
    
    /**
     * Removes every failed entry that matchesInfo accepts for this WifiInfo, and returns true if
     * any was removed.
     */
    private boolean removeFailedMatching(final WifiInfo wifiInfo) {
        boolean b = false;
        if (wifiInfo != null) {
            final Iterator<WifiEntry> iterator = this.failedAps.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().matchesInfo(wifiInfo)) {
                    iterator.remove();
                    b = true;
                }
            }
        }
        return b;
    }
    
    private boolean removeFailedAp(final WifiEntry wifiEntry) {
        boolean b = false;
        if (wifiEntry != null) {
            final Iterator<WifiEntry> iterator = this.failedAps.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(wifiEntry)) {
                    try {
                        iterator.remove();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    b = true;
                }
            }
        }
        return b;
    }
    
    private boolean isFailedAp(final WifiEntry wifiEntry) {
        return wifiEntry != null && this.failedAps.contains(wifiEntry);
    }
    
    private void clearFailedAps() {
        this.failedAps.clear();
    }
    
    private void addRetryAp(final WifiEntry wifiEntry) {
        if (wifiEntry != null && !this.retryAps.contains(wifiEntry)) {
            this.retryAps.add(wifiEntry);
        }
    }
    
    private boolean removeRetryMatching(final WifiInfo wifiInfo) {
        boolean b = false;
        if (wifiInfo != null && this.retryAps != null) {
            final Iterator<WifiEntry> iterator = this.retryAps.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().matchesInfo(wifiInfo)) {
                    iterator.remove();
                    b = true;
                }
            }
        }
        return b;
    }
    
    /**
     * Removes every retry entry whose BSSID equals the argument. ApTimeoutTask passes the
     * timed-out entry's BSSID.
     */
    void removeRetryBySsid(final String s) {
        if (this.retryAps != null) {
            final Iterator<WifiEntry> iterator = this.retryAps.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getBssid().equals(s)) {
                    iterator.remove();
                }
            }
        }
    }
    
    private void clearRetryAps() {
        this.retryAps.clear();
    }
    
    /**
     * Searches newest first, so the most recent request wins when several entries match. An entry
     * matches by BSSID or by network id.
     */
    private WifiEntry findRetryAp(final WifiInfo wifiInfo) {
        if (wifiInfo != null && this.retryAps != null) {
            for (int size = this.retryAps.size(), i = size - 1; i >= 0; --i) {
                final WifiEntry wifiEntry = this.retryAps.get(i);
                if (wifiEntry.getBssid().equals(wifiInfo.getBSSID()) || wifiInfo != null && wifiInfo.getNetworkId() == wifiEntry.getNetworkId()) {
                    return wifiEntry;
                }
            }
        }
        return null;
    }
    
    private boolean isKnown(final WifiEntry wifiEntry) {
        return this.containsBssid(wifiEntry.getBssid());
    }
    
    /**
     * A linear scan that skips null entries and null BSSIDs. A null argument matches nothing.
     */
    private boolean containsBssid(final String bssid) {
        boolean b = false;
        for (int i = 0; i < this.knownAps.size(); ++i) {
            final WifiEntry wifiEntry = this.knownAps.get(i);
            if (wifiEntry != null && wifiEntry.getBssid() != null && wifiEntry.getBssid().equals(bssid)) {
                b = true;
                break;
            }
        }
        return b;
    }
    
    /**
     * Returns the first known entry whose BSSID or network id equals the WifiInfo's. Returns null
     * if the list or the info is missing.
     */
    private WifiEntry findKnownAp(final WifiInfo wifiInfo) {
        if (this.knownAps == null || wifiInfo == null) {
            return null;
        }
        for (final WifiEntry next : this.knownAps) {
            if ((next == null || next.getBssid() == null || !next.getBssid().equals(wifiInfo.getBSSID())) && (wifiInfo == null || next == null || wifiInfo.getNetworkId() != next.getNetworkId())) {
                continue;
            }
            return next;
        }
        return null;
    }
    
    /**
     * Deduplicates by BSSID, whereas the failed and retry lists deduplicate by equals.
     */
    private boolean addKnownAp(final WifiEntry wifiEntry) {
        return wifiEntry != null && !this.isKnown(wifiEntry) && this.knownAps.add(wifiEntry);
    }
    
    private boolean removeKnownMatching(final WifiInfo wifiInfo) {
        boolean b = false;
        if (wifiInfo != null) {
            final Iterator<WifiEntry> iterator = this.knownAps.iterator();
            while (iterator.hasNext() && wifiInfo != null) {
                if (iterator.next().matchesInfo(wifiInfo)) {
                    iterator.remove();
                    b = true;
                }
            }
        }
        return b;
    }
    
    private void clearKnownAps() {
        this.knownAps.clear();
    }
    
    /**
     * Drops any pending connect request and queues this one at the front, so rapid repeated calls
     * leave only the last entry to be joined. Null is ignored.
     */
    public void connect(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            this.handler.removeMessages(2);
            this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(2, (Object)wifiEntry));
        }
    }
    
    /**
     * Cancels a pending connect request and earlier disconnect requests, then queues a single
     * disconnect at the front.
     */
    public void disconnect() {
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(3));
    }
    
    /**
     * The connector's result of -1 means the request failed, and this is reported as a disconnect
     * of that entry. Otherwise the entry becomes connectingAp and is hidden. It is removed from
     * the failed list and added to the retry list. The state moves to Connecting, a 20-second
     * request timer starts, and the returned value is stored as the entry's network id before
     * listeners get onConnectRequest.
     */
    final void doConnect(final WifiEntry firstConnectedAp) {
        if (firstConnectedAp != null) {
            final int connect = this.getPortal().connect(firstConnectedAp);
            if (connect != -1) {
                this.connectingAp = firstConnectedAp;
                this.connectingAp.setVisible(false);
                this.removeFailedAp(this.connectingAp);
                this.addRetryAp(firstConnectedAp);
                this.setState(WifiState.Connecting);
                this.startDisconnectTimer(firstConnectedAp);
                this.connectingAp.setNetworkId(connect);
                this.notifyConnecting(this.connectingAp);
            }
            else {
                this.notifyDisconnected(firstConnectedAp);
            }
        }
    }
    
    /**
     * With no attempt or connection tracked, disconnects at the system level. Otherwise asks the
     * connector to drop each tracked entry and marks it failed when that succeeds. That mark is
     * what lets the following DISCONNECTED event end the attempt.
     */
    final void doDisconnect() {
        if (this.connectingAp == null && this.connectedAp == null) {
            this.wifiManager.disconnect();
            return;
        }
        if (this.connectingAp != null && this.getPortal().disconnect(this.connectingAp)) {
            this.addFailedAp(this.connectingAp);
        }
        if (this.connectedAp != null && this.getPortal().disconnect(this.connectedAp)) {
            this.addFailedAp(this.connectedAp);
        }
    }
    
    final void onScanComplete() {
        this.scanning = false;
        this.refreshScanResults();
        this.notifyScanDone();
    }
    
    /**
     * Runs every second on the handler. It consumes needsRescan, rebuilds the list and fires
     * onRefresh while scanDone is false. It then reschedules itself; removing pending code 4 first
     * keeps a single tick queued even when listeners call it directly.
     */
    final void periodicCheck() {
        if (this.needsRescan) {
            this.needsRescan = false;
            this.refreshScanResults();
            if (!this.scanDone.get()) {
                this.notifyScanDone();
            }
        }
        this.handler.removeMessages(4);
        this.handler.sendEmptyMessageDelayed(4, 1000L);
    }
    
    /**
     * The configuration is persisted only when the removal succeeded.
     */
    public boolean removeNetwork(final int n) {
        final boolean removeNetwork = this.wifiManager.removeNetwork(n);
        if (removeNetwork) {
            this.wifiManager.saveConfiguration();
        }
        return removeNetwork;
    }
    
    /**
     * saveConfiguration runs only if disabling succeeded. The result is true only when both calls
     * succeed.
     */
    public boolean disableNetwork(final int n) {
        return this.wifiManager.disableNetwork(n) && this.wifiManager.saveConfiguration();
    }
    
    /**
     * Receives WifiManager.WIFI_STATE_* values; enabling and unknown values are ignored. On
     * disabled, the list and connected entry are dropped and the snapshot is reset before
     * listeners get onReset through code 9.
     */
    @Override
    public void onSignalLevel(final int n) {
        if (n == WifiManager.WIFI_STATE_ENABLED) {
            this.setState(WifiState.Enabled);
            this.handler.removeMessages(7);
            this.handler.sendEmptyMessage(7);
            return;
        }
        if (n == WifiManager.WIFI_STATE_DISABLING) {
            this.setState(WifiState.Disabling);
            return;
        }
        if (n == WifiManager.WIFI_STATE_DISABLED) {
            this.setState(WifiState.Disabled);
            this.scanResults.clear();
            this.connectedAp = null;
            this.updateDetailedState(NetworkInfo.DetailedState.DISCONNECTED);
            this.handler.removeMessages(9);
            this.handler.sendEmptyMessage(9);
        }
    }
    
    /**
     * handleConnectionState has no CONNECTING case, so only handleNetworkState acts here. The
     * state and the callback change only if an entry for the attempt was resolved.
     */
    final void onConnecting() {
        this.handleConnectionState(NetworkInfo.State.CONNECTING);
        this.handleNetworkState(NetworkInfo.State.CONNECTING);
        if (this.connectingAp != null) {
            this.setState(WifiState.Connecting);
            this.notifyConnecting(this.connectingAp);
        }
    }
    
    /**
     * Re-enables every saved network whose status is DISABLED, passing false so other networks are
     * not disabled. Skipped entirely on one device model. Runs after each connection and after the
     * n == 1 supplicant event.
     */
    private void enableSavedNetworks() {
        if ("SM-N9006".equalsIgnoreCase(Build.MODEL)) {
            return;
        }
        if (this.wifiManager == null) {
            this.wifiManager = WifiController.getWifiManager(this.context);
        }
        if (this.wifiManager != null) {
            final List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                    if (wifiConfiguration != null && -1 != wifiConfiguration.networkId && WifiConfiguration.Status.DISABLED == wifiConfiguration.status) {
                        this.wifiManager.enableNetwork(wifiConfiguration.networkId, false);
                    }
                }
            }
        }
    }
    
    /**
     * connectedAp is read after handleConnectionState has set it, so the callback receives the new
     * entry. handleNetworkState then clears all attempt timers and lists.
     */
    final void onConnected2() {
        this.handleConnectionState(NetworkInfo.State.CONNECTED);
        this.handleNetworkState(NetworkInfo.State.CONNECTED);
        final WifiEntry connectedAp = this.getConnectedAp();
        this.setState(WifiState.Connected);
        this.notifyConnected(connectedAp);
        this.enableSavedNetworks();
    }
    
    /**
     * Handles the attempt first, then the live connection. Each step can send its own
     * onDisconnected.
     */
    final void onDisconnected2() {
        this.handleNetworkState(NetworkInfo.State.DISCONNECTED);
        this.handleConnectionState(NetworkInfo.State.DISCONNECTED);
    }
    
    /**
     * Updates the snapshot on the monitor's thread, then posts code 13, 14 or 12. Removing a
     * pending copy of the same code first collapses bursts of one state. Other states only update
     * the snapshot.
     */
    @Override
    public void onNetworkInfo(final NetworkInfo networkInfo) {
        this.updateDetailedState(networkInfo.getDetailedState());
        if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
            this.handler.removeMessages(13);
            this.handler.sendEmptyMessage(13);
            return;
        }
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            this.handler.removeMessages(14);
            this.handler.sendEmptyMessage(14);
            return;
        }
        if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
            this.handler.removeMessages(12);
            this.handler.sendEmptyMessage(12);
        }
    }
    
    private void handleNetworkState(final NetworkInfo.State state) {
        switch (state) {
            case CONNECTING: {
                // Resolves the attempt's entry in order: the retry list (app requests), then the
                // known list, then a fresh rebuild of the scan list matched by BSSID. An entry
                // found by the scan is made visible again.
                if (this.connectionInfo != null) {
                    WifiEntry knownAp = this.findRetryAp(this.connectionInfo);
                    if (knownAp == null) {
                        knownAp = this.findKnownAp(this.connectionInfo);
                        if (knownAp == null) {
                            this.refreshScanResults();
                            if (this.scanResults != null) {
                                // the last scanned entry with the connection's BSSID wins
                                for (final WifiEntry next : this.scanResults) {
                                    if (next.getBssid() == null || !next.getBssid().equals(this.connectionInfo.getBSSID())) {
                                        continue;
                                    }
                                    knownAp = next;
                                }
                            }
                            if (knownAp != null) {
                                knownAp.setVisible(true);
                            }
                        }
                    }
                    // The resolved entry leaves the retry list and joins the known list. Its
                    // request timer is swapped for a connect timer, so one 20-second window covers
                    // the request and a second covers the CONNECTING phase.
                    if (knownAp != null) {
                        this.connectingAp = knownAp;
                        if (this.removeRetryMatching(this.connectionInfo)) {}
                        if (this.addKnownAp(knownAp)) {}
                        this.cancelDisconnectTimer(this.connectingAp);
                        this.startConnectTimer(knownAp);
                    }
                    break;
                }
                break;
            }
            // Once connected, every timer is cancelled and the retry and known lists are emptied;
            // the next attempt starts clean.
            case CONNECTED: {
                this.connectingAp = null;
                this.cancelAllConnectTimers();
                this.clearKnownAps();
                this.cancelAllDisconnectTimers();
                this.clearRetryAps();
                break;
            }
            case DISCONNECTED: {
                // The attempt ends when the supplicant reports a disconnect for that same network,
                // or when doDisconnect has marked the entry failed. The entry is then removed from
                // every list and timer map, listeners get onDisconnected, and connectingAp is
                // cleared.
                if (this.connectionInfo != null && this.connectingAp != null && ((this.isDisconnected(this.connectionInfo) && this.connectingAp.matchesInfo(this.connectionInfo)) || this.isFailedAp(this.connectingAp))) {
                    this.setState(WifiState.Disconnected);
                    if (this.removeKnownMatching(this.connectionInfo)) {}
                    if (this.removeRetryMatching(this.connectionInfo)) {}
                    this.cancelConnectTimer(this.connectingAp);
                    this.cancelDisconnectTimer(this.connectingAp);
                    if (this.removeFailedMatching(this.connectionInfo)) {}
                    this.notifyDisconnected(this.connectingAp);
                    this.connectingAp = null;
                }
                break;
            }
        }
    }
    
    /**
     * A null WifiInfo counts as disconnected. Otherwise the supplicant state is mapped to a
     * detailed state with WifiInfo.getDetailedStateOf.
     */
    private boolean isDisconnected(final WifiInfo wifiInfo) {
        return wifiInfo == null || WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.DISCONNECTED;
    }
    
    private void handleConnectionState(final NetworkInfo.State state) {
        switch (state) {
            case DISCONNECTED: {
                // Reports the loss of the live connection once and clears connectedAp. A second
                // DISCONNECTED event finds it null and does nothing.
                if (this.connectedAp != null) {
                    this.setState(WifiState.Disconnected);
                    if (this.removeFailedAp(this.connectedAp)) {}
                    this.notifyDisconnected(this.connectedAp);
                    this.connectedAp = null;
                    break;
                }
                break;
            }
            case CONNECTED: {
                // Prefers the known entry of the attempt and syncs its network id and state from
                // the snapshot. Otherwise it keeps an existing connectedAp, or builds one from the
                // connection. Any resolved connection empties the failed list.
                final WifiEntry knownAp = this.findKnownAp(this.connectionInfo);
                if (knownAp != null) {
                    this.connectedAp = knownAp;
                    if (this.connectionInfo != null) {
                        this.connectedAp.setNetworkId(this.connectionInfo.getNetworkId());
                    }
                    this.connectedAp.updateFromInfo(this.connectionInfo, this.detailedState);
                }
                else if (this.connectedAp == null) {
                    this.connectedAp = this.createAccessPoint(this.connectionInfo, this.detailedState);
                }
                if (this.connectedAp != null) {
                    this.clearFailedAps();
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Ends the scan and rebuilds the list at once instead of waiting for the next tick. If the
     * last startScan passed true, that flag is consumed and the new list goes to the password
     * cache.
     */
    @Override
    public void onConnected() {
        this.scanning = false;
        this.needsRescan = true;
        this.periodicCheck();
        if (this.scanRequested) {
            this.scanRequested = false;
            this.callback.fetchPasswords(this.scanResults);
        }
    }
    
    /**
     * Only marks the list stale; the next periodic tick rebuilds it within a second.
     */
    @Override
    public void onDisconnected() {
        this.needsRescan = true;
    }
    
    /**
     * When n is 1 and the live BSSID equals the connecting entry's, the attempt is abandoned
     * through doDisconnect. A shared entry then loses its saved network and its password's level
     * is incremented; reaching 3 (for example, 2 becomes 3) unshares the entry and drops it from
     * the cache. A non-shared entry's network is disabled instead. The list is rebuilt and code 16
     * reports the entry as changed.
     */
    @Override
    public void onSupplicantState(final SupplicantState state, final int n) {
        if (n == 1) {
            if (this.connectingAp != null && this.wifiManager != null) {
                final WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                if (connectionInfo != null && !TextUtils.isEmpty((CharSequence)connectionInfo.getBSSID()) && connectionInfo.getBSSID().equals(this.connectingAp.getBssid())) {
                    final WifiEntry connectingAp = this.connectingAp;
                    this.doDisconnect();
                    if (connectingAp.isShared()) {
                        this.removeNetwork(connectingAp.getNetworkId());
                        final com.qihoo.freewifi.plugin.network.WifiEntry password = this.callback.getPassword(connectingAp);
                        if (password != null && ++password.level >= 3) {
                            connectingAp.setShared(false);
                            this.callback.remove(connectingAp);
                        }
                    }
                    else {
                        this.disableNetwork(connectingAp.getNetworkId());
                    }
                    this.needsRescan = true;
                    this.periodicCheck();
                    this.handler.removeMessages(16);
                    this.handler.obtainMessage(16, (Object)connectingAp).sendToTarget();
                }
            }
            this.enableSavedNetworks();
        }
        // During handshake states while not Connected, the snapshot takes the detailed state
        // mapped from the supplicant state. Otherwise only the connection info is re-read. A
        // supplicant DISCONNECTED also runs the disconnect handling directly on this thread rather
        // than through the handler.
        if (this.state != WifiState.Connected && isHandshaking(state)) {
            this.updateDetailedState(WifiInfo.getDetailedStateOf(state));
        }
        else {
            this.updateDetailedState((NetworkInfo.DetailedState)null);
            if (state == SupplicantState.DISCONNECTED) {
                this.onDisconnected2();
            }
        }
        // Listeners get the supplicant state's ordinal through code 15, which replaces any copy
        // not yet delivered.
        this.handler.removeMessages(15);
        this.handler.obtainMessage(15, (Object)state).sendToTarget();
    }
    
    /**
     * True only for the five states from AUTHENTICATING through GROUP_HANDSHAKE; SCANNING,
     * COMPLETED, DISCONNECTED and the rest give false.
     */
    @SuppressLint({ "NewApi" })
    static boolean isHandshaking(final SupplicantState supplicantState) {
        boolean b = false;
        switch (supplicantState) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE: {
                b = true;
                break;
            }
        }
        return b;
    }
    
    /**
     * Each notifier calls the listener while holding lock, so setListener cannot swap it mid-call.
     * A callback that blocks also holds up getState and setState.
     */
    final void notifyEnabled() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }
    }
    
    final void notifyDisabled() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onReset();
            }
        }
    }
    
    private void notifyScanDone() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onRefresh();
            }
        }
    }
    
    /**
     * The notifiers that carry an entry skip null, so a connection with no resolved entry produces
     * no callback.
     */
    void notifyConnected(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            synchronized (this.lock) {
                if (this.listener != null) {
                    this.listener.onConnected(wifiEntry);
                }
            }
        }
    }
    
    void notifyConnecting(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            synchronized (this.lock) {
                if (this.listener != null) {
                    this.listener.onConnectRequest(wifiEntry);
                }
            }
        }
    }
    
    void notifyDisconnected(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            synchronized (this.lock) {
                if (this.listener != null) {
                    this.listener.onDisconnected(wifiEntry);
                }
            }
        }
    }
    
    void notifyApUpdated(final WifiEntry wifiEntry) {
        if (wifiEntry != null) {
            synchronized (this.lock) {
                if (this.listener != null) {
                    this.listener.onApChanged(wifiEntry);
                }
            }
        }
    }
    
    void notifySupplicantState(final SupplicantState supplicantState) {
        if (supplicantState != null) {
            synchronized (this.lock) {
                if (this.listener != null) {
                    this.listener.onSupplicantState(supplicantState.ordinal());
                }
            }
        }
    }
    
    /**
     * Rebuilds the list and attaches any shared password from the cache to each entry. It then
     * sorts by WifiEntry's natural order and swaps the field to the new list.
     */
    private void refreshScanResults() {
        final ArrayList<WifiEntry> accessPoints = this.collectAccessPoints();
        for (final WifiEntry wifiEntry : accessPoints) {
            wifiEntry.applyShare(this.callback.findPassword(wifiEntry));
        }
        if (accessPoints.size() > 1) {
            Collections.sort(accessPoints);
        }
        this.scanResults = accessPoints;
    }
    
    /**
     * The flag is stored even when a scan is already running, so the latest caller decides. If the
     * system refuses or throws, scanning resets at once and listeners still get onRefresh.
     */
    void startScan(final boolean scanRequested) {
        this.scanRequested = scanRequested;
        if (!this.scanning) {
            this.scanning = true;
            this.scanDone.set(false);
            try {
                if (!this.wifiManager.startScan()) {
                    this.scanning = false;
                    this.notifyScanDone();
                }
            }
            catch (Throwable t) {
                this.scanning = false;
                this.notifyScanDone();
            }
        }
    }
}
