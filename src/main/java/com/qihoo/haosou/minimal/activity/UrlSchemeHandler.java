/*
 * Routes mso_minimal intents to commands: it checks the scheme, cuts the host out of the link,
 * splits any query into a parameter map that also holds the whole link under __rawData, and lets
 * the command registered for that host decide the result. One shared instance is created on the
 * first getInstance call.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.haosou.minimal.receivers.IntentHandler;

import java.util.HashMap;
import java.util.Map;

public class UrlSchemeHandler implements IntentHandler {

    private Map<String, UrlCommand> handlers = new UrlCommandMap(this);
    private static UrlSchemeHandler instance = null;

    public static UrlSchemeHandler getInstance() {
        if( instance == null )
            instance = new UrlSchemeHandler();
        return instance;
    }

    @Override
    public boolean handle(Intent intent, Activity currentActivity, boolean internalIntent) {
        if (intent == null)
            return false;

        String scheme = intent.getScheme();
        if (scheme == null || !scheme.equalsIgnoreCase("mso_minimal"))// 如果不是我们协议的不去做判断
            return false;

        String data = intent.getDataString();
        if (data == null)
            return false;

        Map<String, String> params = new HashMap<>();
        params.put("__rawData", data);
        int length = data.length();
        int startPos   = data.indexOf('?');
        String host = "";

        if (startPos != -1) {
            host = data.substring("mso_minimal://".length(), startPos);
            // Unknown hosts return false before any splitting.
            if (!handlers.containsKey(host))
                return false;
            ++startPos;

            // A trailing ? leaves nothing to split, and a token without = is stored with an empty
            // value.
            while (startPos < length) {
                int andPos = data.indexOf('&', startPos);
                if( andPos == -1 )
                    andPos = length;

                String token  = data.substring(startPos, andPos);
                int eqPos   = token.indexOf('=');

                if( eqPos == -1 )
                    params.put(token, "");
                else
                    params.put(token.substring(0, eqPos), token.substring(eqPos + 1));
                startPos = andPos + 1;
            }
        } else {
            host = data.substring("mso_minimal://".length());
            if (!handlers.containsKey(host))
                return false;
        }

        return handlers.get(host).handle(params, currentActivity);
    }
}
