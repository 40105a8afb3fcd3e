/*
 * Click handler for the header location entry. When SkinManager has no URL, it posts a
 * SearchTabInfo on the default bus that opens an empty web-page search in replace mode on the home
 * target. Otherwise it sends the local broadcast msearch_action_start_url with the URL in
 * extra_load_url.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.util.SkinManager;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

class HeaderLocationClickListener implements View.OnClickListener {
    final MainHeader header;

    HeaderLocationClickListener(MainHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        String locationUrl = SkinManager.getInstance().getUrl();
        // Null and empty URLs both take the search branch.
        if (TextUtils.isEmpty(locationUrl)) {
            QEventBus.getEventBus().post(
                    new SearchTabInfo("", SearchType.WebPage.ordinal(), OpenMode.replace,
                            OpenTarget.home));
        } else {
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", locationUrl);
            // A local broadcast reaches only receivers registered with LocalBroadcastManager in
            // this process.
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
    }
}
