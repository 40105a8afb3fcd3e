/*
 * Runs off the main thread and persists the proxy driver's cumulative SPDY and HTTP counters into
 * SharedPreferences. They are kept as session, today, month and total buckets. Static base and
 * last counters, shared by every instance, mark where the running session began in the driver's
 * counts. A mid-session save stores current minus base as the session value. An end-of-session
 * save folds the session into day, month and total and zeroes it. It also moves base to the
 * current counters. A stored yyMMdd date decides when day or month buckets restart.
 */
package com.qihoo.haosou.shrpx_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.haosou.core.BackgroundTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FlowStatsTask extends BackgroundTask<Void, Void, Void> {
    /**
     * Start at zero, so the first session counts from the driver's own start.
     */
    private static long baseSpdyFlow = 0, baseHttpFlow = 0;
    /**
     * Counters seen by the previous mid-session save, used as the new base on a day change.
     */
    private static long lastSpdyFlow, lastHttpFlow;
    Context context;
    private boolean endSession;

    public FlowStatsTask(Context context, boolean endSession) {
        this.context = context;
        this.endSession = endSession;
    }

    public void saveFlow() {
        // Nothing is recorded until the proxy has been started.
        if (ProxyController.getInstance(context).isStarted()) {
            int monthChanged = 0, dayChanged = 0;
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
            String todayDate = sdf.format(now);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // The default "000000" differs from any real date. So the first save counts as both a
            // day and a month change.
            String currentDate = pref.getString("cur_date", "000000");
            if (!todayDate.equals(currentDate)) {
                dayChanged = 1;
            }
            // Compares only the yyMM prefix. A new day in the same month sets dayChanged alone.
            if (!todayDate.substring(0, 4).equals(currentDate.substring(0, 4))) {
                monthChanged = 1;
            }
            // Read before any edit below, so it holds the values stored by the previous save.
            FlowSnapshot snapshot = new FlowSnapshot(this);

            if (endSession) {
                // Day and month buckets restart at zero without this session's flow. Totals still
                // receive it at the commit below.
                if (monthChanged == 1) {
                    pref.edit()
                            .putLong("spdy_flow_in_cur_session", 0)
                            .putLong("http_flow_in_cur_session", 0)
                            .putLong("spdy_flow_today", 0)
                            .putLong("http_flow_today", 0)
                            .putLong("spdy_flow_in_cur_month", 0)
                            .putLong("http_flow_in_cur_month", 0)
                            .putString("cur_date", todayDate)
                            .commit();
                } else if (dayChanged == 1) {
                    // Today restarts at zero while the session is added into the month.
                    pref.edit()
                            .putLong("spdy_flow_in_cur_session", 0)
                            .putLong("http_flow_in_cur_session", 0)
                            .putLong("spdy_flow_today", 0)
                            .putLong("http_flow_today", 0)
                            .putLong("spdy_flow_in_cur_month", snapshot.monthSpdyFlow + snapshot.sessionSpdyFlow)
                            .putLong("http_flow_in_cur_month", snapshot.monthHttpFlow + snapshot.sessionHttpFlow)
                            .putString("cur_date", todayDate)
                            .commit();
                } else {
                    // Same date: the session is added into both today and month, and cur_date is
                    // left as is.
                    pref.edit()
                            .putLong("spdy_flow_in_cur_session", 0)
                            .putLong("http_flow_in_cur_session", 0)
                            .putLong("spdy_flow_today", snapshot.todaySpdyFlow + snapshot.sessionSpdyFlow)
                            .putLong("http_flow_today", snapshot.todayHttpFlow + snapshot.sessionHttpFlow)
                            .putLong("spdy_flow_in_cur_month", snapshot.monthSpdyFlow + snapshot.sessionSpdyFlow)
                            .putLong("http_flow_in_cur_month", snapshot.monthHttpFlow + snapshot.sessionHttpFlow)
                            .commit();
                }
                // Runs after all three branches in its own commit.
                pref.edit()
                        .putLong("total_spdy_flow", snapshot.totalSpdyFlow + snapshot.sessionSpdyFlow)
                        .putLong("total_http_flow", snapshot.totalHttpFlow + snapshot.sessionHttpFlow)
                        .commit();
                // Base and last move to the current counters, so folded flow starts the next session at zero.
                long[] current = ProxyController.getInstance(context).getFlowStats();
                baseSpdyFlow = lastSpdyFlow = current[0];
                baseHttpFlow = lastHttpFlow = current[1];
            } else {
                // Index 0 is SPDY and 1 is HTTP, cumulative since the driver started.
                long[] stats = ProxyController.getInstance(context).getFlowStats();
                long spdyFlow = stats[0];
                long httpFlow = stats[1];
                if (monthChanged == 1) {
                    // The session value still uses the old base here.
                    pref.edit()
                    .putLong("spdy_flow_in_cur_session", spdyFlow - baseSpdyFlow)
                    .putLong("http_flow_in_cur_session", httpFlow - baseHttpFlow)
                    .putLong("spdy_flow_today", 0)
                    .putLong("http_flow_today", 0)
                    .putLong("spdy_flow_in_cur_month", 0)
                    .putLong("http_flow_in_cur_month", 0)
                    .putString("cur_date", todayDate)
                    .commit();
                } else if (dayChanged == 1) {
                    // The month bucket is kept; only today restarts.
                    pref.edit()
                            .putLong("spdy_flow_in_cur_session", spdyFlow - baseSpdyFlow)
                            .putLong("http_flow_in_cur_session", httpFlow - baseHttpFlow)
                            .putLong("spdy_flow_today", 0)
                            .putLong("http_flow_today", 0)
                            .putString("cur_date", todayDate)
                            .commit();
                } else {
                    pref.edit()
                            .putLong("spdy_flow_in_cur_session", spdyFlow - baseSpdyFlow)
                            .putLong("http_flow_in_cur_session", httpFlow - baseHttpFlow)
                            .commit();
                }
                // Example: base 0, last 100, now 150 on a new day. This save stores 150, then base
                // becomes 100, so a later save at 180 stores 80.
                if (dayChanged == 1) {
                    baseSpdyFlow = lastSpdyFlow;
                    baseHttpFlow = lastHttpFlow;
                }
                // Kept for the next day-change rebase.
                lastSpdyFlow = spdyFlow;
                lastHttpFlow = httpFlow;
            }
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        saveFlow();
        return null;
    }

}
