package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Ad filter settings and counts, kept in their own SharedPreferences file: whether ad blocking is
 * on, whether the "ads filtered" tips show, the count of ads filtered this month and in total.
 * The month count belongs to the month stored with it and reads as 0 once that month is over.
 */
public class AdPattern {
    private static final String PREFS_NAME = "ad_pattern";
    private static final String KEY_AD_BLOCK_ON = "ad_block_on";
    private static final String KEY_AD_FILTER_TIPS_ON = "ad_filter_tips_on";
    private static final String KEY_MONTH = "filter_month";
    private static final String KEY_MONTH_COUNT = "filter_month_count";
    private static final String KEY_TOTAL_COUNT = "filter_total_count";

    private static AdPattern instance;

    private final SharedPreferences prefs;

    private AdPattern(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AdPattern get(Context context) {
        if (instance == null) {
            instance = new AdPattern(context.getApplicationContext());
        }
        return instance;
    }

    // Year and month as one number, e.g. 201503 for March 2015.
    private static int currentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Run at browser start: a month count left from an earlier month starts again at 0 for this
     * month; the total is kept.
     */
    public synchronized void initAdPatterns() {
        int month = currentMonth();
        if (prefs.getInt(KEY_MONTH, 0) != month) {
            prefs.edit().putInt(KEY_MONTH, month).putInt(KEY_MONTH_COUNT, 0).apply();
        }
    }

    public boolean GetAdBlockOn() {
        return prefs.getBoolean(KEY_AD_BLOCK_ON, true);
    }

    public void setAdBlockOn(boolean on) {
        prefs.edit().putBoolean(KEY_AD_BLOCK_ON, on).apply();
    }

    public boolean GetAdFilterTipOn() {
        return prefs.getBoolean(KEY_AD_FILTER_TIPS_ON, true);
    }

    public void SetAdFilterTipsOn(boolean on) {
        prefs.edit().putBoolean(KEY_AD_FILTER_TIPS_ON, on).apply();
    }

    public synchronized int GetThisMonthFilterCount() {
        if (prefs.getInt(KEY_MONTH, 0) != currentMonth()) {
            return 0;
        }
        return prefs.getInt(KEY_MONTH_COUNT, 0);
    }

    public int GetTotalCount() {
        return prefs.getInt(KEY_TOTAL_COUNT, 0);
    }
}
