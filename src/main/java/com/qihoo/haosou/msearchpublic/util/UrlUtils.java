/*
 * Recognizes URLs by scheme and takes them apart at '?'. The parsing helpers trim and lower-case
 * their input first. parseQuery builds on getQuery, so the query is only the text between the
 * first and second '?'. An '=' pair then becomes a map entry.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UrlUtils {
    public static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    public UrlUtils() {
        super();
    }

    /**
     * Returns false for null or empty input before the pattern is tried.
     */
    public static boolean isUrl(String url) {
        return TextUtils.isEmpty(url)?false:URL_PATTERN.matcher(url).matches();
    }

    /**
     * Unlike isUrl this has no empty check, so callers must pass a non-null string.
     */
    public static boolean matchesUrl(String url) {
        return URL_PATTERN.matcher(url).matches();
    }

    /**
     * Appends "key=value" text to url, after "&" when url already has a query and "?" otherwise.
     */
    public static String appendQuery(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String stripQuery(String url) {
        url = url.trim().toLowerCase();
        // split drops trailing empty strings. So "a?" gives one part and is returned whole as
        // "a?".
        String[] stripArr = url.split("[?]");
        return url.length() > 0 && stripArr.length > 1 && stripArr[0] != null?stripArr[0]:url;
    }

    public static String getQuery(String url) {
        url = url.trim().toLowerCase();
        String[] stripArr = url.split("[?]");
        // Returns null when there is no text after the first '?'. For "a?x?y" it returns only "x".
        return url.length() > 1 && stripArr.length > 1 && stripArr[1] != null?stripArr[1]:null;
    }

    public static Map<String, String> parseQuery(String url) {
        HashMap<String, String> queryParams = new HashMap<String, String>();
        String query = getQuery(url);
        if(query != null) {
            String[] pairs = query.split("[&]");
            String[] pairArray = pairs;
            int pairCount = pairs.length;

            for(int index = 0; index < pairCount; ++index) {
                String pair = pairArray[index];
                // Only the first two '=' parts count, so "a=b=c" maps a to b. A later duplicate
                // key overwrites an earlier one.
                String[] pairSplit = pair.split("[=]");
                if(pairSplit.length > 1) {
                    queryParams.put(pairSplit[0], pairSplit[1]);
                } else if(!"".equals(pairSplit[0])) {
                    queryParams.put(pairSplit[0], "");
                }
            }
        }

        return queryParams;
    }
}
