/*
 * Click handler that asks, over the default event bus, for a web-page search with an empty query,
 * in replace mode, aimed at the home screen; the search type travels as its enum ordinal, so
 * receivers map that int back to SearchType.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

class WebSearchClickListener implements View.OnClickListener {
    final HomePageScrollView scrollView;

    WebSearchClickListener(HomePageScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void onClick(View view) {
        QEventBus.getEventBus().post(new SearchTabInfo("", SearchType.WebPage.ordinal(), OpenMode.replace, OpenTarget.home));
    }
}
