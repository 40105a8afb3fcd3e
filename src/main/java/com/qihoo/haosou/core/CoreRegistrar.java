package com.qihoo.haosou.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the search-word history: one list, newest word first, each word once, kept in the
 * "core_history" preferences. register loads it; QueryRecorder adds to it.
 */
public class CoreRegistrar {
    private static final String PREFS_NAME = "core_history";
    private static final String KEY_WORDS = "history_words";

    private static final List<String> historyWords = new ArrayList<String>();
    private static Context appContext = null;

    private CoreRegistrar() {
    }

    /**
     * Loads the stored words for the application; later calls with the same application keep the
     * list already in memory.
     */
    public static synchronized void register(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application == appContext) {
            return;
        }
        appContext = application;
        historyWords.clear();
        String stored = getPrefs().getString(KEY_WORDS, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    historyWords.add(array.getString(i));
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * A copy of the words, newest first; empty (never null) before register.
     */
    public static synchronized List<String> getHistoryWords() {
        return new ArrayList<String>(historyWords);
    }

    /**
     * Moves the word to the front, or adds it there; blank words are not kept.
     */
    static synchronized void addHistory(Context context, String word) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.trim())) {
            return;
        }
        register(context);
        String text = word.trim();
        historyWords.remove(text);
        historyWords.add(0, text);
        save();
    }

    public static synchronized void deleteHistory(Context context, String word) {
        register(context);
        if (historyWords.remove(word)) {
            save();
        }
    }

    public static synchronized void clearHistory(Context context) {
        register(context);
        historyWords.clear();
        save();
    }

    private static SharedPreferences getPrefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save() {
        getPrefs().edit().putString(KEY_WORDS, new JSONArray(historyWords).toString()).commit();
    }
}
