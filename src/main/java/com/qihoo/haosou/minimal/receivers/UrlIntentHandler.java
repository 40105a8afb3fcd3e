/*
 * Claims intents whose url extra is a web address and opens it in a new browser tab: it switches
 * to the browser fragment, posts a sticky SearchRequest and, unless the intent came from the app
 * itself, a sticky NavAction.EXIT.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;

class UrlIntentHandler implements IntentHandler {
    final IntentDispatcher dispatcher;

    UrlIntentHandler(IntentDispatcher intentDispatcher) {
        this.dispatcher = intentDispatcher;
    }

    @Override
    public boolean handle(Intent intent, Activity activity, boolean isNewTask) {
        try {
            String stringExtra = intent.getStringExtra("url");
            // Returning false lets SearchIntentHandler and the later handlers look at the intent.
            if (TextUtils.isEmpty(stringExtra) || !isWebUrl(stringExtra)) {
                return false;
            }
            QEventBus.getEventBus().post(new FragmentTab(BrowserFragment.class, false));
            QEventBus.getEventBus().postSticky(new SearchRequest(stringExtra, OpenMode.newTab));
            stringExtra = intent.getStringExtra("intent_from_where");
            if (TextUtils.isEmpty(stringExtra) || !stringExtra.equals("intent_from_self")) {
                QEventBus.getEventBus().postSticky(NavAction.EXIT);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
    }
}
