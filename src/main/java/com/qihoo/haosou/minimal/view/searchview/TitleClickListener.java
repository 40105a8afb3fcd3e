/*
 * A click posts a SearchTabInfo on QEventBus that re-searches the result bar's text with the
 * current tab's search type. Without a current tab it does nothing.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.SearchTabInfo;

class TitleClickListener implements View.OnClickListener {
    final SearchBrowserView view;

    TitleClickListener(SearchBrowserView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (WebviewManager.getInstance().getCurrent() != null) {
            SearchType type = WebviewManager.getInstance().getCurrent().getSearchType();
            // A tab with no stored type is treated as a web page search.
            if (type == null) {
                type = SearchType.WebPage;
            }

            OpenMode openMode;
            OpenTarget openTarget;
            // Visible types reuse the current tab (currTab, keep); other types open a new tab
            // right after it (newTab, current). Both pairs are entries in WebviewManager's
            // placement table.
            if (type.isVisible()) {
                openMode = OpenMode.currTab;
                openTarget = OpenTarget.keep;
            } else {
                openMode = OpenMode.newTab;
                openTarget = OpenTarget.current;
            }

            QEventBus.getEventBus().post(new SearchTabInfo(this.view.searchResultBar.getText(), type.ordinal(), openMode, openTarget));
        }
    }
}
