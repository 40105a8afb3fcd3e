/*
 * Fetches remote search suggestions for a query. fetchWords URL-encodes the query, requests the
 * suggestion endpoint, strips the callback wrapper from the reply and reads the JSON "word" array.
 * fetchSuggestions wraps each returned word in a LocalSuggestion. A null response or bad JSON
 * yields an empty or partial list rather than an exception.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.view.searchview.LocalSuggestion;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class SuggestionFetcher {

    /**
     * Synchronized on the class, so concurrent callers run their network fetches one at a time.
     */
    public static synchronized List<LocalSuggestion> fetchSuggestions(String query) {
        List<LocalSuggestion> list = new ArrayList<LocalSuggestion>();
        List<String> words = fetchWords(query);
        for (String text : words) {
            list.add(new LocalSuggestion(text));
        }
        return list;
    }

    public static List<String> fetchWords(String query) {
        String q;
        try {
            q = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
            // The fallback only escapes spaces, for example "a b" becomes "a%20b", and leaves
            // every other character unencoded.
            q = query.replaceAll(" ", "%20");
        }
        String url = "http://sug.so.360.cn/suggest/word?encodein=utf-8&encodeout=utf-8&format=sjson&word=" + q;
        List<String> words = new ArrayList<String>();
        Object obj = new HttpRequest().get(url);
        if (obj != null) {
            String strObj = obj.toString();
            // Strips the wrapper, for example suggest_so({"word":["x","y"]}); becomes
            // {"word":["x","y"]}, which yields the words x and y.
            strObj = strObj.replace("suggest_so(", "").replace(");", "");
            try {
                JSONObject jsonObject = new JSONObject(strObj);
                JSONArray arr = jsonObject.getJSONArray("word");
                for (int i = 0; i < arr.length(); i++) {
                    words.add(arr.getString(i));
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return words;
    }
}
