/*
 * Keeps the list of trending search words: an in-memory list backed by the last good raw JSON in
 * shared preferences, with a built-in JSON string as last resort. getHotWords fills the list
 * lazily from cache or default; loadHotWords fetches fresh JSON from the server, either through
 * HotWordsCallback or by a blocking request, and replaces the list when it parses. The list,
 * listener and preferences are package-visible so the callback updates the same state. The
 * listener learns whether data is fresh (isDefault false) or a fallback (true).
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou.core.callback.RequestCallback;
import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.bean.NewsBean;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotWordsManager {
    /**
     * Built-in fallback in the shape parseHotWords expects: a data array whose items each carry
     * title, search_word, n, recordTime and stats.
     */
    private static String defaultJson = "{\"timestamp\":\"195110\",\"data\":[{\"title\":\"爸爸去哪\",\"search_word\":\"爸爸去哪\",\"n\":20560,\"recordTime\":\"2014-01-06 12:01:26\",\"stats\":\"new\"},{\"title\":\"盘点五大网络爽文\",\"search_word\":\"小说\",\"n\":8490,\"recordTime\":\"2014-01-06 18:15:00\",\"stats\":\"\"},{\"title\":\"最新黄金价格\",\"search_word\":\"黄金价格\",\"n\":6120,\"recordTime\":\"2014-01-06 18:13:12\",\"stats\":\"\"},{\"title\":\"汽车违章查询\",\"search_word\":\"查违章\",\"n\":14626,\"recordTime\":\"2014-01-06 12:03:33\",\"stats\":\"\"},{\"title\":\"手机斗地主\",\"search_word\":\"手机斗地主\",\"n\":15265,\"recordTime\":\"2014-01-06 12:02:51\",\"stats\":\"new\"},{\"title\":\"双色球开奖结果\",\"search_word\":\"双色球\",\"n\":9190,\"recordTime\":\"2014-01-06 12:00:15\",\"stats\":\"\"}]}";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HotWordsManager instance;
    List<NewsBean> hotWords = new ArrayList();
    HotWordsListener listener;
    /**
     * Holds the last successfully parsed reply under the key HOTS_JSON; mode 0 is MODE_PRIVATE.
     */
    SharedPreferences prefs;

    public HotWordsManager(Context context) {
        this.prefs = context.getSharedPreferences("floatwin_hotwords", 0);
    }

    public static HotWordsManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the long-lived singleton does not keep an
            // activity passed in.
            instance = new HotWordsManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<NewsBean> getHotWords() {
        // Only an empty list triggers a reload; once filled, the same list object is returned, and
        // later updates clear and refill it in place, so callers holding it see the change.
        if (this.hotWords.isEmpty()) {
            String cachedJson = this.prefs.getString("HOTS_JSON", null);
            List<NewsBean> resultArray = null;
            if (!TextUtils.isEmpty(cachedJson)) {
                resultArray = parseHotWords(cachedJson);
            }
            // When the cache is missing or fails to parse, the default is used and the stored
            // entry becomes an empty string, which the isEmpty check above treats as absent next
            // time.
            if (resultArray == null) {
                resultArray = parseHotWords(defaultJson);
                this.prefs.edit().putString("HOTS_JSON", "").commit();
            }
            this.hotWords.clear();
            this.hotWords.addAll(resultArray);
        }
        return this.hotWords;
    }

    public String getHotWordsUrl() {
        return "http://m.search.example/mhtml/app_index/app_news.json?src=msearch_sapp_index_hotwords";
    }

    /**
     * With async true this returns null at once and the result reaches the listener through
     * HotWordsCallback; otherwise it waits for the reply and returns the list.
     */
    public List<NewsBean> loadHotWords(Context context, boolean async) {
        List<NewsBean> resultArray = null;
        String hotWordsUrl = getHotWordsUrl();
        if (async) {
            new HttpRequest().request(hotWordsUrl, new HotWordsCallback(this));
        } else {
            Object response = new HttpRequest().request(hotWordsUrl, (RequestCallback) null);
            String json = null;
            // Only a non-empty String reply is parsed; any other reply counts as a failure.
            if (response instanceof String && !TextUtils.isEmpty((String) response)) {
                json = (String) response;
            }
            if (json != null) {
                resultArray = parseHotWords(json);
            }
            // Failure falls back to getHotWords and reports isDefault true; success refills the
            // shared list and returns that list, not the freshly parsed copy.
            if (resultArray == null) {
                resultArray = getHotWords();
                if (this.listener != null) {
                    this.listener.onHotWordsResult(true, resultArray);
                }
            } else {
                this.hotWords.clear();
                this.hotWords.addAll(resultArray);
                if (this.listener != null) {
                    this.listener.onHotWordsResult(false, this.hotWords);
                }
                resultArray = this.hotWords;
            }
        }
        return resultArray;
    }

    /**
     * Returns null on any malformed input: getJSONArray, getString and getInt throw when a key is
     * missing or of the wrong type, and the catch turns that into null, so one bad item discards
     * the whole list. Example: six well-formed items and a seventh without stats give null, not
     * six beans.
     */
    List<NewsBean> parseHotWords(String json) {
        List<NewsBean> resultArray = null;
        try {
            resultArray = new ArrayList();
            JSONObject root = new JSONObject(json);
            root.optInt("timestamp");
            JSONArray dataArray = root.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                NewsBean newsBean = new NewsBean();
                JSONObject item = dataArray.getJSONObject(i);
                newsBean.titleString = item.getString("title");
                newsBean.recordTime = item.getString("recordTime");
                newsBean.urlString = item.getString("search_word");
                // Trimmed first, so " new " still sets isNew; any value other than new or hot
                // leaves both flags false.
                String stats = item.getString("stats").trim();
                if (stats.equals("new")) {
                    newsBean.isNew = true;
                } else if (stats.equals("hot")) {
                    newsBean.isHot = true;
                }
                newsBean.peopleNum = item.getInt("n");
                resultArray.add(newsBean);
            }
            return resultArray;
        } catch (Throwable e) {
            Logger.logWarning("Throwable" + e);
            return null;
        }
    }
}
