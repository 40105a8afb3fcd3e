/*
 * Refresh handler given to the hotword card's title view; each click moves the card to its next
 * page.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class HotwordRefreshListener implements View.OnClickListener{
    final HotwordCard card;
    HotwordRefreshListener(HotwordCard card){
        this.card = card;
    }
    @Override
    public void onClick(View v) {
        card.refresh();
    }
}
