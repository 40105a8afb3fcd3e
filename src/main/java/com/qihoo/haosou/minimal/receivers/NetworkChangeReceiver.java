/*
 * Maps the active connection to a state code on NetworkStateMonitor: 0 for mobile, 1 for Wi-Fi, 2
 * for another connected type and -1 when nothing is connected. networkType and networkSubtype are
 * written before notifyState is called, so the owner already sees the updated values when it is
 * notified.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkStateMonitor owner;

    NetworkChangeReceiver(NetworkStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // A network that exists but is not connected takes the same path as having no network at
        // all.
        if (null != networkInfo && networkInfo.isConnected()) {
            owner.networkType = networkInfo.getType();
            owner.networkSubtype = networkInfo.getSubtype();
            switch (owner.networkType) {
                case ConnectivityManager.TYPE_MOBILE: {
                    owner.networkSubtype = networkInfo.getSubtype();
                    owner.notifyState(0);
                    break;
                }

                case ConnectivityManager.TYPE_WIFI: {
                    // Only the mobile case keeps a subtype; every other case stores 0.
                    owner.networkSubtype = 0;
                    owner.notifyState(1);
                    break;
                }

                default: {
                    owner.networkSubtype = 0;
                    owner.notifyState(2);
                    break;
                }
            }
        } else {
            owner.networkType = -1;
            owner.networkSubtype = 0;
            owner.notifyState(-1);
        }
    }

}
