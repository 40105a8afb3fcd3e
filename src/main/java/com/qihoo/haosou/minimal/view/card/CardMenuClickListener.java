/*
 * Click handler for one card menu entry. It appends to baseUrl the string that
 * UrlCount.getCardClickParam returns for the layout's cardId, the label "menu" and "menu" plus the
 * index (index 2 gives "menu2"), then hands the full URL to the layout's openUrl.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class CardMenuClickListener implements View.OnClickListener {

    final String baseUrl;
    final int index;
    final CardModeMenuLayout layout;

    CardMenuClickListener(CardModeMenuLayout layout, String baseUrl, int index) {
        this.layout = layout;
        this.baseUrl = baseUrl;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        layout.openUrl(baseUrl + UrlCount.getCardClickParam(layout.cardId, "menu", "menu" + String.valueOf(index)));
    }

}
