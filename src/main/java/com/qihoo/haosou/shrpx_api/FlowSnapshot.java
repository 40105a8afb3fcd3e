/*
 * Reads the eight persisted SPDY and HTTP byte counters from default SharedPreferences. It then
 * computes HTTP-minus-SPDY differences for each period. Each period's difference also adds the
 * current session's difference.
 */
package com.qihoo.haosou.shrpx_api;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FlowSnapshot {
    /**
     * Package-private so FlowStatsTask can fold session counts into the stored period totals.
     */
    long sessionSpdyFlow, sessionHttpFlow, todaySpdyFlow, todayHttpFlow,
            monthSpdyFlow, monthHttpFlow, totalSpdyFlow, totalHttpFlow;
    private long todayDiff, monthDiff, totalDiff;
    final FlowStatsTask task;

    public FlowSnapshot(FlowStatsTask task) {
        this.task = task;
        SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(task.context);
        sessionSpdyFlow = pref.getLong("spdy_flow_in_cur_session", 0);
        sessionHttpFlow = pref.getLong("http_flow_in_cur_session", 0);
        todaySpdyFlow = pref.getLong("spdy_flow_today", 0);
        todayHttpFlow = pref.getLong("http_flow_today", 0);
        monthSpdyFlow = pref.getLong("spdy_flow_in_cur_month", 0);
        monthHttpFlow = pref.getLong("http_flow_in_cur_month", 0);
        totalSpdyFlow = pref.getLong("total_spdy_flow", 0);
        totalHttpFlow = pref.getLong("total_http_flow", 0);
        // Example: today HTTP 500, SPDY 300, session HTTP 100, SPDY 60. That gives
        // (500-300)+(100-60)=240.
        todayDiff = (todayHttpFlow - todaySpdyFlow) + (sessionHttpFlow - sessionSpdyFlow);
        monthDiff = (monthHttpFlow - monthSpdyFlow) + (sessionHttpFlow - sessionSpdyFlow);
        totalDiff = (totalHttpFlow - totalSpdyFlow) + (sessionHttpFlow - sessionSpdyFlow);
    }

    public long getTotalDiff() {
        return totalDiff;
    }
}
