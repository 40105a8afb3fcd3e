package com.qihoo.haosou.minimal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Time-tick receiver held by the application; it only has to exist so that it can be
 * unregistered, and ignores what it receives.
 */
public class TickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
