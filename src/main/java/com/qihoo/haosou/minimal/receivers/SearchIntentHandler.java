/*
 * Claims intents that carry a non-empty query extra and turns them into a page load or search in
 * the browser fragment. It chooses tab and position from whether the current webview shows a
 * visible search type, posts a FragmentTab switch and then a sticky request, and finally a sticky
 * NavAction.EXIT unless the intent came from the app itself.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

class SearchIntentHandler implements IntentHandler {
    final IntentDispatcher dispatcher;

    SearchIntentHandler(IntentDispatcher intentDispatcher) {
        this.dispatcher = intentDispatcher;
    }

    @Override
    public boolean handle(Intent intent, Activity activity, boolean isNewTask) {
        try {
            String stringExtra = intent.getStringExtra("src");
            String query = intent.getStringExtra("query");
            // Declining lets the chain move on to WebUrlIntentHandler and HomeIntentHandler.
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            OpenMode openMode = OpenMode.newTab;
            OpenTarget openPosition = OpenTarget.home;
            WebviewInstance currentInstance = WebviewManager.getInstance().getCurrent();
            // Read through the negations: when a current webview exists and its search type is
            // visible, the query reuses the current tab and keeps its position; in every other
            // case it opens a new tab at home.
            if (!(currentInstance == null || currentInstance.getSearchType() == null || !currentInstance.getSearchType().isVisible())) {
                openMode = OpenMode.currTab;
                openPosition = OpenTarget.keep;
            }
            // A query that UrlUtils accepts as a URL is posted as a SearchRequest to load
            // directly; other text becomes SearchParams, which also carry the src extra and a
            // search type ordinal.
            if (UrlUtils.isUrl(query)) {
                QEventBus.getEventBus().post(new FragmentTab(BrowserFragment.class, false));
                QEventBus.getEventBus().postSticky(new SearchRequest(query, openMode, openPosition));
            } else {
                int ordinal = SearchType.WebPage.ordinal();
                String fromVoice = intent.getStringExtra("fromvoice");
                // A fromvoice extra equal to "1" sets the ordinal to -1 instead of WebPage; any
                // other value, or none, keeps WebPage.
                if (!(TextUtils.isEmpty(fromVoice) || !fromVoice.equals("1"))) {
                    ordinal = -1;
                }
                QEventBus.getEventBus().post(new FragmentTab(BrowserFragment.class, false));
                QEventBus.getEventBus().postSticky(new SearchParams(query, stringExtra, ordinal, openMode, openPosition));
            }
            // The variable that held src is reused for the intent_from_where extra, since src was
            // already passed on above.
            stringExtra = intent.getStringExtra("intent_from_where");
            // A missing origin or any value other than intent_from_self posts EXIT.
            if (TextUtils.isEmpty(stringExtra) || !stringExtra.equals("intent_from_self")) {
                QEventBus.getEventBus().postSticky(NavAction.EXIT);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
