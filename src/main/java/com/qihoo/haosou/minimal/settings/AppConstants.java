/*
 * Holds string keys and int codes that app components share for intent extras, broadcast payloads
 * and filters, process names, refresh kinds and search source tags. It also holds a few mutable
 * static fields that any code can read or overwrite. None of the mutable fields is synchronized or
 * persisted. Each process therefore keeps its own copy in memory, and that copy resets to the
 * initial value whenever the process starts again.
 */
package com.qihoo.haosou.minimal.settings;

import com.amap.api.location.AMapLocation;

public class AppConstants {

    /**
     * Mutable flag that starts as false. A write is seen by every reader in the same process, but
     * other processes of the app keep separate copies.
     */
    public static boolean NEED_TO_REFRESH = false;

    /**
     * Standard empty-page URL, which loads nothing from the network.
     */
    public static final String BLANK_URL = "about:blank";
    
    /**
     * Mutable flag that starts as false, shared within the process like NEED_TO_REFRESH and not
     * persisted.
     */
    public static boolean sShowHideParts = false;


    public static final String PARAM_SPEECH = "speech";
    public static final String PARAM_SEARCH_MOVE = "search_move";
    public static final String PARAM_SEARCH_TYPE = "search_type";
    public static final String PARAM_SHOW_SPLASH = "show_splash";

    public static final String INTENT_FROM = "intent_from_where";
    public static final String INTENT_FROM_SELF = "intent_from_self";

    /**
     * Android treats a process name made of the package plus a colon suffix as a separate private
     * process of the same app. The main process uses the bare package name, so these values can be
     * compared directly against a running process's name.
     */
    public static final String PROCESS_NAME_MAIN = "com.qihoo.haosou.minimal";
    public static final String PROCESS_NAME_PUSH_SERVICE = "com.qihoo.haosou.minimal:push";
    public static final String PROCESS_NAME_WANTU = "com.qihoo.haosou.minimal:wantu";
    public static final String PROCESS_NAME_PLUGIN = "com.qihoo.haosou.minimal:plugin";

    public static final String BROCAST_ACTION_NAME_EXIT_APP = "EXIT_APP";
    
    public static final String QUICK_NOTIFICATION_KEY = "quick_search";
    
    /**
     * Distinct codes from 0 to 4, usable as switch labels. A new kind needs a number not already
     * taken here.
     */
    public static final int REFRESH_DATA = 0;
    public static final int REFRESH_NEWS = 1;
    public static final int REFRESH_WEATHER = 2;
    public static final int REFRESH_QUERY = 3;
    public static final int REFRESH_EMPTY = 4;
    
    
    public static final String VOICE_TAG  = "fromvoice";
    public static final String PUSH_TAG  = "frompush";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_URL = "url";
    public static final String PARAM_SRC = "src";
    public static final String PARAM_DATA = "param_data";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_DOWNLOAD_COMMAND = "download_command";
    public static final String PARAM_START_DOWNLOAD = "start_download";
    public static final String PARAM_RESTART_DOWNLOAD = "restart_download";
    public static final String PARAM_PAUSE_DOWNLOAD = "pause_download";
    public static final String PARAM_WIDGET_SEARCH = "widget_search";
    public static final String BROCAST_PARAM_DELETE_DOWNLOAD = "delete_download";
    /**
     * Holds the same string as PARAM_START_DOWNLOAD, so both names read and write the same key in
     * a bundle.
     */
    public static final String BROCAST_PARAM_START_DOWNLOAD = "start_download";
    public static final String BROCAST_PARAM_RENAME_DOWNLOAD = "rename_download";
    public static final String BROCAST_PARAM_STOP_DOWNLOAD = "stop_download";
    public static final String BROCAST_PARAM_SUCCESS_DOWNLOAD = "success_download";
    public static final String BROCAST_PARAM_LOADING_DOWNLOAD = "loading_download";
    public static final String BROCAST_PARAM_DOWNLOAD_BEAN = "id_bean";
    public static final String BROCAST_PARAM_CONMMAND_DOWNLOAD = "conmmand_download";
    public static final String BROCAST_PARAM_PUSH = "push";
    public static final String BROCAST_FILTER_DOWNLOAD = "brocast_download";
    public static final String PARAM_APP_BEAN = "app_bean";
    public static final String PARAM_CLASS_NAME = "class_name";
    /**
     * The string value is spelled differently from the constant name. A receiver registered for
     * this filter matches only this exact text, so senders and receivers should both use the
     * constant rather than retyping it.
     */
    public static final String BROCAST_FILTER_LOCATION_CHANGE = "localtion_change";
    public static final String BROCAST_FILTER_ALARM_CHANGE = "worldcup_alarm_change";

    public static final String SRC_DEFAULT = "mso_app";
    public static final String SRC_CARD = "mso_app_card";
    public static final String SRC_INDEX_INPUT = "msearch_sapp_index_input";
    public static final String SRC_INDEX_VOICE = "msearch_sapp_index_voice";
    public static final String SRC_INDEX_SUG = "msearch_sapp_index_sug";
    public static final String SRC_INDEX_HOTWORDS = "msearch_sapp_index_hotwords";
    public static final String SRC_INDEX_NEWS = "msearch_sapp_newscard";
    public static final String SRC_SEARCH_INDEX_HISTORY = "msearch_sapp_index_history";
    public static final String SRC_RESULT_TYPE = "msearch_sapp_result_type";
    public static final String SRC_SEARCH_RESULT_HISTORY = "msearch_sapp_result_history";
    public static final String SRC_RESULT_INPUT = "msearch_sapp_result_input";
    public static final String SRC_RESULT_SUG = "msearch_sapp_result_sug";
    public static final String SRC_RESULT_VOICE = "msearch_sapp_result_voice";


    /**
     * Starts as the empty string and, unlike the constants around it, is not final, so it can be
     * reassigned at runtime.
     */
    public static String LOCAL_APP_INJECT = "";
    public static final String SRC_APP_PUSH = "msearch_sapp_push";
    public static final String SRC_APP_BANNER = "msearch_sapp_banner";
    public static final String SRC_APP_SUG_HOSTWORD = "msearch_sapp_result_hot";
    public static final String SRC_APP_INDEX_HOTWORD = "msearch_sapp_index_hot";
    public static final String SRC_WIDGET = "msearch_sapp_widget";

    /**
     * Stays null until some code assigns a location, so readers must check for null before using
     * it.
     */
    public static AMapLocation LOCATION_INFO = null;
    /**
     * Mutable int that starts at 0, shared within the process like the other non-final fields and
     * lost on restart.
     */
    public static int NET_WORK_STATUE = 0;
}
