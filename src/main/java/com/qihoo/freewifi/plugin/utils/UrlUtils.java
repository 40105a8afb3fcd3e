package com.qihoo.freewifi.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds request URLs and cookie headers for the free-wifi server, and opens a page in a browser.
 */
public class UrlUtils {

    /**
     * The API path goes in as the query item "method"; an empty path adds none. Values are
     * URL-encoded in the given charset (UTF-8 when none is given). A base URL that already has a
     * query is continued with "&".
     */
    public static String buildUrl(String baseUrl, String apiPath, List<NameValuePair> urlParams, String charset) {
        String enc = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        StringBuilder query = new StringBuilder();
        if (!TextUtils.isEmpty(apiPath)) {
            appendPair(query, "method", apiPath, enc);
        }
        if (urlParams != null) {
            for (NameValuePair pair : urlParams) {
                appendPair(query, pair.getName(), pair.getValue(), enc);
            }
        }
        if (query.length() == 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    /**
     * "k=v; k2=v2", values URL-encoded; "" for no cookies.
     */
    public static String buildCookies(List<NameValuePair> cookies, String enc) {
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (NameValuePair cookie : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(encode(cookie.getValue(), enc));
        }
        return sb.toString();
    }

    public static void openUrl(String url) {
        Context context = FreeWiFiActivity.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void appendPair(StringBuilder query, String name, String value, String enc) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encode(name, enc)).append('=').append(encode(value, enc));
    }

    private static String encode(String value, String enc) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, TextUtils.isEmpty(enc) ? "UTF-8" : enc);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
