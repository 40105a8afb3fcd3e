/*
 * Opens, on click of a pager image, the URL of the item that page shows and adds an "img" click
 * parameter. The stored page position is wrapped by the owner's item count at click time, so with
 * 3 items, page 4 opens item 1 and reports "img2".
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.json.CardJsonItem;

class PagerImageClickListener implements View.OnClickListener {
    final CardPagerAdapter adapter;
    final int position;

    PagerImageClickListener(CardPagerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.owner.cardData != null && this.adapter.owner.cardData.getItems_data() != null && this.adapter.owner.cardData.getItems_data().get(this.position % this.adapter.owner.cardData.getItems_data().size()) != null)
            this.adapter.owner.openUrl(((CardJsonItem) this.adapter.owner.cardData.getItems_data().get(this.position % this.adapter.owner.cardData.getItems_data().size())).getUrl()
                    + UrlCount.getCardClickParam(this.adapter.owner.cardId, "img", "img" + String.valueOf((this.position % this.adapter.owner.cardData.getItems_data().size()) + 1)));
    }
}
