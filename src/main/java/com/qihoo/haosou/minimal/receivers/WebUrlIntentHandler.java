/*
 * Claims intents whose data URI uses http or https and hands the full data string to the browser
 * fragment as a search opened in a new tab at home. Unlike the query path, it does not look at the
 * current webview and never posts NavAction.EXIT.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

class WebUrlIntentHandler implements IntentHandler {
    final IntentDispatcher dispatcher;

    WebUrlIntentHandler(IntentDispatcher intentDispatcher) {
        this.dispatcher = intentDispatcher;
    }

    @Override
    public boolean handle(Intent intent, Activity activity, boolean isNewTask) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        // The comparison ignores case, so "HTTPS" also matches; a null scheme means the intent has
        // no data URI and is declined.
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        String dataString = intent.getDataString();
        OpenMode openMode = OpenMode.newTab;
        OpenTarget openPosition = OpenTarget.home;
        int ordinal = SearchType.WebPage.ordinal();
        String stringExtra = intent.getStringExtra("fromvoice");
        // Same voice rule as SearchIntentHandler: fromvoice equal to "1" gives ordinal -1,
        // anything else keeps WebPage.
        if (!(TextUtils.isEmpty(stringExtra) || !stringExtra.equals("1"))) {
            ordinal = -1;
        }
        QEventBus.getEventBus().post(new FragmentTab(BrowserFragment.class, false));
        // The data string fills both of the first two SearchParams arguments, which the query path
        // fills with the query and the src extra.
        QEventBus.getEventBus().postSticky(new SearchParams(dataString, dataString, ordinal, openMode, openPosition));
        return true;
    }
}
