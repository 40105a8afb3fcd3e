/*
 * Title-tap handler for the hotword card that sends the card's title_url through openSearch as a
 * search, and ignores taps before any data arrives.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class HotwordTitleClickListener implements View.OnClickListener {
    final HotwordCard card;
    HotwordTitleClickListener(HotwordCard card){
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if(null != card.hotwordJson){
            card.openSearch(card.hotwordJson.getTitle_url());
        }
    }
}
