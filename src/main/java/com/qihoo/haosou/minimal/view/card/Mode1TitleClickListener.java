/*
 * Title-tap handler for the Mode1 card that opens title_url via openUrl, and ignores taps while no
 * parsed data is held.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class Mode1TitleClickListener implements View.OnClickListener{
    final Mode1Card card;
    Mode1TitleClickListener(Mode1Card card){
        this.card = card;
    }
    @Override
    public void onClick(View v) {
        if(null != card.cardData){
            card.openUrl(card.cardData.getTitle_url());
        }
    }
}
