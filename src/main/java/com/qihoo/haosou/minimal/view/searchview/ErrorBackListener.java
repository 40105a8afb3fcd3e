/*
 * Handles a click on the back control of a tab web view's error page by posting a new HotWordItem
 * on the default event bus.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.HotWordItem;

class ErrorBackListener implements View.OnClickListener {
    final WebviewInstance owner;

    ErrorBackListener(WebviewInstance owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        QEventBus.getEventBus().post(new HotWordItem());
    }
}
