/*
 * Refresh handler for the Mode1 card's title view; each click calls the card's refresh.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class Mode1RefreshListener implements View.OnClickListener{
    final Mode1Card card;
    Mode1RefreshListener(Mode1Card card){
        this.card = card;
    }
    @Override
    public void onClick(View v) {
        card.refresh();
    }
}
