package com.qihoo.haosou.minimal.receivers;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qihoo.haosou.minimal.callbacks.ProgressListener;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current network type from connectivity broadcasts and tells its listeners the state:
 * -1 no network, 0 mobile, 1 wifi, 2 another connected type. Used from the main thread.
 */
public class NetworkStateMonitor {
    private static NetworkStateMonitor instance = null;

    /** ConnectivityManager type of the connected network, -1 while there is none. */
    int networkType = -1;
    int networkSubtype = 0;

    private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();
    private final List<Context> registeredContexts = new ArrayList<Context>();
    private NetworkChangeReceiver receiver = null;
    private Context registeredContext = null;

    private NetworkStateMonitor() {
    }

    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    /**
     * Starts listening for connectivity changes with the given context, which also becomes a
     * listener when it is a ProgressListener. The state is read once at once, as the sticky
     * connectivity broadcast would give it.
     */
    public void register(Context context) {
        if (context instanceof ProgressListener) {
            addListener((ProgressListener) context);
        }
        if (!registeredContexts.contains(context)) {
            registeredContexts.add(context);
        }
        if (receiver == null) {
            receiver = new NetworkChangeReceiver(this);
            registeredContext = context.getApplicationContext();
            registeredContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiver.onReceive(context, null);
        }
    }

    /**
     * Undoes register for the same context: drops it as a listener and stops the receiver once
     * no registered context remains.
     */
    public void unregister(Context context) {
        if (context instanceof ProgressListener) {
            listeners.remove(context);
        }
        registeredContexts.remove(context);
        if (receiver != null && registeredContexts.isEmpty()) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.logException(e);
            }
            receiver = null;
            registeredContext = null;
        }
    }

    public void addListener(ProgressListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    final void notifyState(int state) {
        for (ProgressListener listener : new ArrayList<ProgressListener>(listeners)) {
            listener.onProgress(state);
        }
    }

    public boolean isWifiConnected() {
        return networkType == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isNetworkConnected() {
        return networkType != -1;
    }

    /** No network: pages show the error page instead of loading. */
    public boolean isOffline() {
        return !isNetworkConnected();
    }

    /** No network: the hot-word card does not refresh. */
    public boolean isDisconnected() {
        return !isNetworkConnected();
    }

    /** No network: the rotating cards do not page. */
    public boolean isBusy() {
        return !isNetworkConnected();
    }

    /** No network: single-item cards do not advance. */
    public boolean isRefreshDisabled() {
        return !isNetworkConnected();
    }
}
