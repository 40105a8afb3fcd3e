/*
 * Opens, on click, the URL of the item at a stored position in a ViewPagerCard's current data. It
 * adds a "title" click parameter numbered from one, e.g. "title3" for position 2.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.json.CardJsonItem;

class ItemClickListener implements View.OnClickListener {
    final ViewPagerCard card;
    final int position;

    ItemClickListener(ViewPagerCard card, int i) {
        this.card = card;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The position is used without wrapping, so it must be a valid item index.
        if (this.card.cardData != null && this.card.cardData.getItems_data() != null && this.card.cardData.getItems_data().get(this.position) != null)
            this.card.openUrl(((CardJsonItem) this.card.cardData.getItems_data().get(this.position)).getUrl() + UrlCount.getCardClickParam(this.card.cardId, "title", "title" + String.valueOf(this.position + 1)));
    }
}
