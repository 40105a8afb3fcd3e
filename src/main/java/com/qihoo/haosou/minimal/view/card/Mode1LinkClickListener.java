/*
 * Click handler holding a URL, card id and row index that opens the URL through the row layout
 * with the same tracking label that row clicks use, "title" plus index+2, so index 1 gives
 * "title3".
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class Mode1LinkClickListener implements View.OnClickListener {
    final String url;
    final String cardId;
    final int index;
    final CardMode1ItemLayout layout;

    Mode1LinkClickListener(CardMode1ItemLayout layout, String url,String cid,int idx) {
        this.layout = layout;
        this.url = url;
        this.cardId = cid;
        this.index = idx;
    }

    @Override
    public void onClick(View v) {
        // An empty or null URL is ignored.
        if (!TextUtils.isEmpty(url))
            layout.openUrl(url + UrlCount.getCardClickParam(cardId, "title", "title" + String.valueOf(index + 2)));
    }
}
