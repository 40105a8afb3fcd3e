/*
 * Opens the card's title URL on click; clicks before the card has its tucao data do nothing.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class TucaoTitleClickListener implements View.OnClickListener {
    final CardTucaoProvider card;

    TucaoTitleClickListener(CardTucaoProvider card) {
        this.card = card;
    }

    public void onClick(View view) {
        if(this.card.tucaoJson != null) {
            this.card.openUrl(this.card.tucaoJson.getTitle_url());
        }

    }
}
