/*
 * On click, sets the result bar's refresh view flag to false and counts the refresh for usage
 * statistics. It then asks over QEventBus for a reload of the current page.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.data.ReloadEvent;

/**
 * Posts ReloadEvent; WebviewManager reloads the current page when it receives it.
 */
class RefreshClickListener implements View.OnClickListener {
    final BrowserSearchViewResult result;

    RefreshClickListener(BrowserSearchViewResult browserSearchViewResult) {
        this.result = browserSearchViewResult;
    }

    @Override
    public void onClick(View v) {
        this.result.setRefrshView(false);
        UrlCount.functionCount(UrlCount.FunctionCount.SearchViewRefresh);
        QEventBus.getEventBus().post(new ReloadEvent());
    }
}
