/*
 * Click handler for one card menu item. It builds baseUrl plus the string
 * UrlCount.getCardClickParam returns for the layout's cardId, "menu" and "menu" followed by the
 * index (index 0 gives "menu0"), and passes the result to the layout's openUrl.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class CardMenuItemClickListener implements View.OnClickListener {

    final String baseUrl;
    final int index;
    final CardModeMenuLayout layout;

    CardMenuItemClickListener(CardModeMenuLayout layout, String baseUrl, int index) {
        this.layout = layout;
        this.baseUrl = baseUrl;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        layout.openUrl(baseUrl+UrlCount.getCardClickParam(layout.cardId,"menu","menu"+String.valueOf(index)));
    }

}
