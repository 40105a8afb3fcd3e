/*
 * Handles mso_minimal search links: a non-empty query is URL-decoded and sent as a sticky web-page
 * search in a new tab, along with an event showing the browser fragment and a sticky EXIT nav
 * action. A missing or empty query instead switches to the home page fragment with a sticky HOME
 * nav action.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

final class SearchUrlCommand implements UrlCommand {

    private final UrlSchemeHandler owner;

    SearchUrlCommand(UrlSchemeHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean handle(Map<String, String> params, Activity currentActivity) {
        if (currentActivity == null)
            return false;

        if (params.containsKey("query") && !params.get("query").isEmpty()) {
            String query = params.get("query");

            String decodeQuery = "";
            try {
                // Decoding turns %XX escapes and + into text, for example a%20b+c becomes a b c;
                // an unsupported charset ends the command with false.
                decodeQuery = URLDecoder.decode(query, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }

            QEventBus.getEventBus().post(new ShowBrowserFragmentEvent());
            QEventBus.getEventBus().postSticky(new SearchParams(decodeQuery, "msearch_sapp_open_in_app",
                    SearchType.WebPage.ordinal(), OpenMode.newTab));
            QEventBus.getEventBus().postSticky(NavAction.EXIT);
        } else {
            QEventBus.getEventBus().post(new FragmentTab(HomePageFragment.class, false));
            QEventBus.getEventBus().postSticky(NavAction.HOME);
        }

        // Both branches return true; false comes only from a missing activity or failed decoding.
        return true;
    }

}
