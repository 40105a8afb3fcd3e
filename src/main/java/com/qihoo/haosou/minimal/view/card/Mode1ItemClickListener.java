/*
 * Click handler for one row of the Mode1 card that opens the row's URL with a click-tracking
 * suffix labelled by position.
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.json.CardJsonItem;

class Mode1ItemClickListener  implements View.OnClickListener{
    final Mode1Card card;
    final CardJsonItem item;
    final int index;
    Mode1ItemClickListener(Mode1Card card,CardJsonItem item,int index){
        this.card = card;
        this.item = item;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        // Rows without a URL ignore taps. Labels start at "title2" because the banner uses
        // "title1", so row index 0 gives "title2".
        if (!TextUtils.isEmpty(item.getUrl()))
            card.openUrl(item.getUrl() +  UrlCount.getCardClickParam(card.cardId, "title", "title" + String.valueOf(index + 2)));
    }
}
