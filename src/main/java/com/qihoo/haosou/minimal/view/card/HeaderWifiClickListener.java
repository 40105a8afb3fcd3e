/*
 * Click handler that starts WifiActivity from the header's context and then records a Click_Wifi
 * function count, whatever view was clicked.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.activity.WifiActivity;
import com.qihoo.haosou.minimal.util.ActivityStarter;

class HeaderWifiClickListener implements View.OnClickListener {
    final MainHeader header;

    HeaderWifiClickListener(MainHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        new ActivityStarter(header.context).to(WifiActivity.class).start();
        UrlCount.functionCount(UrlCount.FunctionCount.Click_Wifi);
    }
}
