/*
 * Stop button handler: WebviewManager stops loading the current page when it receives the event.
 * The flag is then set to true, the reverse of what RefreshClickListener does.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.StopLoadingEvent;

/**
 * Posts StopLoadingEvent, then sets the refresh view flag to true.
 */
class RefreshViewClickListener implements View.OnClickListener {
    final BrowserSearchViewResult result;

    RefreshViewClickListener(BrowserSearchViewResult browserSearchViewResult) {
        this.result = browserSearchViewResult;
    }

    @Override
    public void onClick(View v) {
        QEventBus.getEventBus().post(new StopLoadingEvent());
        this.result.setRefrshView(true);
    }
}
