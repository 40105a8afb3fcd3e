/*
 * Click handler for the header menu button: it posts a ToggleDrawerEvent on the default bus and
 * then records a Menu function count; the clicked view is not used.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.data.ToggleDrawerEvent;

class HeaderMenuClickListener implements View.OnClickListener {
    final MainHeader header;

    HeaderMenuClickListener(MainHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        QEventBus.getEventBus().post(new ToggleDrawerEvent());
        UrlCount.functionCount(UrlCount.FunctionCount.Menu);
    }
}
