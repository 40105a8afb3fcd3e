/*
 * Banner click handler for the Mode1 card that opens the banner URL tagged with the "title1"
 * tracking label.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class Mode1TopClickListener implements View.OnClickListener {
    final Mode1Card card;
    Mode1TopClickListener(Mode1Card card){
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as missing card data or top data, is swallowed, so the tap does
        // nothing.
        try {
            String topUrl = card.cardData.getTop_data().getUrl() + UrlCount.getCardClickParam(card.cardId, "title", "title1");
            card.openUrl(topUrl);
        }catch (Exception e){
        }
    }
}
