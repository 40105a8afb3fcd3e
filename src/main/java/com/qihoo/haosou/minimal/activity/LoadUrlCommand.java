/*
 * Handles mso_minimal loadurl links by taking everything after the fixed loadurl prefix in the raw
 * link as the target URL and, when it passes the web-address check, posting an event that shows
 * the browser fragment and a sticky request to open the URL in a new tab.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.net.Uri;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;

import java.util.Map;

final class LoadUrlCommand implements UrlCommand {
    private final UrlSchemeHandler owner;

    LoadUrlCommand(UrlSchemeHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean handle(Map<String, String> params, Activity currentActivity) {
        if (currentActivity == null)
            return false;

        String data = params.get("__rawData");
        if (!data.contains("mso_minimal://loadurl?url="))
            return false;

        try {
            String url = data.substring("mso_minimal://loadurl?url=".length(), data.length());
            if (!isWebUrl(url))
                return false;
            QEventBus.getEventBus().post(new ShowBrowserFragmentEvent());
            QEventBus.getEventBus().postSticky(new SearchRequest(url, OpenMode.newTab));
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
    }

}
