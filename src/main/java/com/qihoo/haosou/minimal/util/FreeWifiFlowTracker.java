/*
 * Estimates data used on a free wifi hotspot by sampling the device-wide byte counters while one
 * is connected. The singleton registers with the network monitor, whose progress callbacks start
 * and stop a counting session. saveSessionTraffic adds the bytes since the last sample to a
 * session total in default preferences. On first creation, the previous session total is folded
 * into a lifetime total. getTotalFlowMb adds both totals to a figure from FlowStatsTask.
 */
package com.qihoo.haosou.minimal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.preference.PreferenceManager;

import com.qihoo.freewifi.plugin.wifi.WifiController;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;
import com.qihoo.haosou.minimal.callbacks.ProgressListener;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;
import com.qihoo.haosou.shrpx_api.FlowSnapshot;
import com.qihoo.haosou.shrpx_api.FlowStatsTask;

import java.util.Objects;

public class FreeWifiFlowTracker implements ProgressListener {
  private static FreeWifiFlowTracker instance = null;

  private Context context;

  /**
   * True only between a counting start and the next stop callback, so the stop path saves once.
   */
  private boolean trafficCounting = false;
  /**
   * Counter reading at the last sample; static so the static setup in getInstance can set it.
   */
  private static long lastTrafficBytes;
  private static long totalFlowBase;
  private static SharedPreferences prefs;

  public FreeWifiFlowTracker(Context context) {
    this.context = context.getApplicationContext();
    // prefs is static and assigned here, so getInstance must build the object before it reads
    // preferences.
    prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    NetworkStateMonitor.getInstance().addListener(this);
  }

  public synchronized static FreeWifiFlowTracker getInstance(Context context) {
    if (instance == null) {
      instance = new FreeWifiFlowTracker(context);

      // Folding the leftover session into the lifetime total and zeroing it starts each process
      // with a fresh session, e.g. total 100 and session 40 become 140 and 0.
      totalFlowBase = prefs.getLong("total_free_wifi_flow", 0);
      totalFlowBase += prefs.getLong("session_free_wifi_flow", 0);
      prefs.edit()
          .putLong("total_free_wifi_flow", totalFlowBase)
          .putLong("session_free_wifi_flow", 0)
          .commit();

      // The baseline is taken only when already on a free wifi; otherwise it keeps its value,
      // which is zero in a new process.
      if (NetworkUtil.isWifiConnected(context)
          && isFreeWifiActive(context)) {
        lastTrafficBytes =
            TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
      }
    }

    return instance;
  }

  public void saveSessionTraffic() {
    long sessionFlowBase = prefs.getLong("session_free_wifi_flow", 0);
    long trafficBytes =
        TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

    prefs.edit()
         .putLong("session_free_wifi_flow", sessionFlowBase + (trafficBytes - lastTrafficBytes))
         .commit();

    lastTrafficBytes = trafficBytes;
  }

  public double getTotalFlowMb() {
    // Saves the current flow through one FlowStatsTask before a second task's snapshot supplies
    // the difference that is added to the stored totals.
    new FlowStatsTask(context, false).saveFlow();

    long totalFlow =
        new FlowSnapshot(Objects.requireNonNull(new FlowStatsTask(context, false)))
            .getTotalDiff();

    if (NetworkUtil.isWifiConnected(context)
        && isFreeWifiActive(context)) {
      // Samples the open session first so the stored session value includes traffic up to now.
      saveSessionTraffic();
    }

    totalFlow += prefs.getLong("total_free_wifi_flow", 0) + prefs.getLong("session_free_wifi_flow", 0);
    // Bytes become megabytes and are then scaled by 0.3, e.g. 10485760 bytes gives 3.0.
    return totalFlow * 1d / (1024 * 1024) * 0.3;
  }

  public static boolean isFreeWifiActive(Context context) {
    WifiEntry wifi = WifiController.getInstance(context.getApplicationContext())
            .getConnectedAp();

    // A connected access point counts as free only when it carries a share type.
    return wifi != null && wifi.getShareType() != null;
  }

  @Override
  public void onProgress(int type) {
    // type 1 on a free wifi starts counting traffic, anything else stops it
    if (type == 1
        && isFreeWifiActive(context)) {
      lastTrafficBytes =
          TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
      // A repeated type 1 moves the baseline to now without saving, so the session counts only
      // traffic after the latest such call.
      trafficCounting = true;
    } else if (trafficCounting) {
      saveSessionTraffic();
      trafficCounting = false;
    }
  }
}
