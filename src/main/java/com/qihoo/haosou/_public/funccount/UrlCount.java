package com.qihoo.haosou._public.funccount;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Usage statistics: how often each function is used, kept as counters in SharedPreferences, and
 * the parameters appended to search and card URLs.
 *
 * There is no statistics server here: the send* methods do not upload. They build the report that
 * would be sent, keep it in the preferences (last_function_report, last_url_consume_report) and
 * in the log, and then start the counters afresh as an upload would.
 */
public class UrlCount {

    /**
     * Counted functions; getAction() is the counter name (callers append a card id or a count).
     */
    public enum FunctionCount {
        AdBlock,
        Card_Refresh,
        Click_Wifi,
        DelAllLabel,
        DelLabel,
        ExitApp,
        HomeBanner,
        ImageBlock,
        ImageBlockStat,
        IndexScan,
        InputSugFavor,
        InputSugRecommend,
        Label,
        Menu,
        NewLabel,
        PushOn,
        ResBarCode,
        ResQrCode,
        SearchViewRefresh,
        SwitchFavor,
        SwitchHistory;

        public String getAction() {
            return name();
        }
    }

    static final String PREFS_NAME = "url_count";
    // Counter keys carry this prefix, switch states the state prefix.
    static final String COUNT_PREFIX = "count_";
    static final String STATE_PREFIX = "state_";
    static final String LAST_FUNCTION_REPORT = "last_function_report";
    static final String LAST_URL_CONSUME_REPORT = "last_url_consume_report";

    // Switches whose last state makes up the configuration id, one bit each in this order.
    private static final FunctionCount[] CONFIG_SWITCHES = {
            FunctionCount.AdBlock, FunctionCount.PushOn, FunctionCount.ImageBlockStat };

    private static Context appContext;

    /**
     * Keeps the application context; counting does nothing before this is called.
     */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Adds one to the counter of the action; an empty action is not counted.
     */
    public static synchronized void functionCount(String action) {
        if (TextUtils.isEmpty(action) || appContext == null) {
            return;
        }
        SharedPreferences prefs = getPrefs(appContext);
        String key = COUNT_PREFIX + action;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
    }

    public static void functionCount(FunctionCount function) {
        functionCount(function.getAction());
    }

    /**
     * A switch set on or off: counts the action with its new state ("_on"/"_off") and keeps the
     * state for the configuration id.
     */
    public static synchronized void functionCount(FunctionCount function, boolean on) {
        if (appContext == null) {
            return;
        }
        getPrefs(appContext).edit().putBoolean(STATE_PREFIX + function.getAction(), on).commit();
        functionCount(function.getAction() + (on ? "_on" : "_off"));
    }

    /**
     * The switches last set through functionCount(FunctionCount, boolean) as bits: AdBlock 1,
     * PushOn 2, ImageBlockStat 4; a switch never set counts as off.
     */
    public static int getConfigId(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int configId = 0;
        for (int i = 0; i < CONFIG_SWITCHES.length; i++) {
            if (prefs.getBoolean(STATE_PREFIX + CONFIG_SWITCHES[i].getAction(), false)) {
                configId |= 1 << i;
            }
        }
        return configId;
    }

    /**
     * "&userid=..&version=..", appended to search URLs.
     */
    public static String getUserInfoParam(Context context) {
        return "&userid=" + encode(DeviceUtils.getUserId(context))
                + "&version=" + encode(DeviceUtils.getVersionName());
    }

    /**
     * "&cardid=..&area=..&item=..", appended to the URL a card click opens.
     */
    public static String getCardClickParam(String cardId, String area, String item) {
        return "&cardid=" + encode(cardId) + "&area=" + encode(area) + "&item=" + encode(item);
    }

    /**
     * Package name of the app in the top task, "" when it cannot be read.
     */
    public static String getTopAppName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top != null) {
                    return top.getPackageName();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * The function counters with the card list shown on the home page, then counters cleared.
     */
    public static synchronized void sendFunctionCount(String cardList) {
        if (appContext == null) {
            return;
        }
        StringBuilder report = new StringBuilder();
        report.append("cardlist=").append(encode(cardList)).append(getUserInfoParam(appContext))
                .append("&configuration=").append(getConfigId(appContext));
        SharedPreferences prefs = getPrefs(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, ?> all = new TreeMap<String, Object>(prefs.getAll());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getKey().startsWith(COUNT_PREFIX)) {
                report.append('&').append(encode(entry.getKey().substring(COUNT_PREFIX.length())))
                        .append('=').append(entry.getValue());
                editor.remove(entry.getKey());
            }
        }
        editor.putString(LAST_FUNCTION_REPORT, report.toString()).commit();
        Logger.logDebug("function count report (not uploaded): " + report);
    }

    /**
     * The sampled "app in use" report: user info and time.
     */
    public static synchronized void sendUrlConsumeCount() {
        if (appContext == null) {
            return;
        }
        String report = "time=" + System.currentTimeMillis() + getUserInfoParam(appContext);
        getPrefs(appContext).edit().putString(LAST_URL_CONSUME_REPORT, report).commit();
        Logger.logDebug("url consume report (not uploaded): " + report);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
