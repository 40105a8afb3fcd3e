/*
 * Seeds the default shared preferences with today, month and total counters for the spdy and http
 * paths, then stores session counts and a cur_date and calls FlowStatsTask.saveFlow. After each
 * save the session counts are zero, the totals have grown by the session counts, and cur_date is
 * today. Today's and the month's counters grow by the session counts when the stored date matches.
 * They read zero when it is another day or month. The proxy controller is started before the
 * counters are written, and setUp is run again mid-test to reseed them.
 */
package com.qihoo.haosou.shrpx_api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The proxy's traffic counters in the default prefs. The driver in this build measures nothing, so
 * the session counts are stored the way the live FlowStatsTask run stores the driver's numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowStatsTaskTest {
    private Application app;
    private SharedPreferences pref;
    /**
     * Formatted as yyMMdd, the same form cur_date holds after a save; its first four characters
     * are the year and month.
     */
    private final String today = new SimpleDateFormat("yyMMdd").format(new Date());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(app);
        ProxyController.getInstance(app).start(false);
        pref.edit()
                .putLong("spdy_flow_today", 40).putLong("http_flow_today", 100)
                .putLong("spdy_flow_in_cur_month", 400).putLong("http_flow_in_cur_month", 1000)
                .putLong("total_spdy_flow", 4000).putLong("total_http_flow", 10000)
                .commit();
    }

    private void endSession(String storedDate) {
        pref.edit().putString("cur_date", storedDate)
                .putLong("spdy_flow_in_cur_session", 10).putLong("http_flow_in_cur_session", 30)
                .commit();
        // Folds the session into today, month and total, clears the session counts and stamps
        // cur_date with today.
        new FlowStatsTask(app, true).saveFlow();
        assertEquals(0, pref.getLong("spdy_flow_in_cur_session", -1));
        assertEquals(0, pref.getLong("http_flow_in_cur_session", -1));
        // 4000 + 10 and 10000 + 30: the totals grow by the session counts whatever date was
        // stored.
        assertEquals(4010, pref.getLong("total_spdy_flow", -1));
        assertEquals(10030, pref.getLong("total_http_flow", -1));
        assertEquals(today, pref.getString("cur_date", null));
    }

    @Test
    public void sessionEndFoldsIntoTodayMonthAndTotal() {
        // Saved: (10000 - 4000) + (30 - 10) before the session is folded in.
        pref.edit().putLong("spdy_flow_in_cur_session", 10).putLong("http_flow_in_cur_session", 30).commit();
        assertEquals(6020, new FlowSnapshot(new FlowStatsTask(app, true)).getTotalDiff());

        endSession(today);
        // Same day, so everything adds up: 40 + 10 and 100 + 30 for today, 400 + 10 and 1000 + 30
        // for the month.
        assertEquals(50, pref.getLong("spdy_flow_today", -1));
        assertEquals(130, pref.getLong("http_flow_today", -1));
        assertEquals(410, pref.getLong("spdy_flow_in_cur_month", -1));
        assertEquals(1030, pref.getLong("http_flow_in_cur_month", -1));
    }

    @Test
    public void newDayClearsTodayAndNewMonthClearsMonth() {
        // Same year and month, another day.
        endSession(today.substring(0, 4) + (today.endsWith("01") ? "02" : "01"));
        // After a day change today's counter reads zero, while the month still grows to 1000 + 30.
        assertEquals(0, pref.getLong("http_flow_today", -1));
        assertEquals(1030, pref.getLong("http_flow_in_cur_month", -1));

        // Reseeds the counters, which the first save changed, before trying a date in another
        // month.
        setUp();
        // 000000 matches neither today's month nor its day, so both today's and the month's
        // counters read zero.
        endSession("000000");
        assertEquals(0, pref.getLong("http_flow_today", -1));
        assertEquals(0, pref.getLong("spdy_flow_in_cur_month", -1));
        assertEquals(0, pref.getLong("http_flow_in_cur_month", -1));
    }
}
