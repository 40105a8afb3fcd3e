/*
 * Opens the card's title URL through NavigationCard.openUrl; taps that come before any data is
 * parsed are ignored.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class NavigationTitleClickListener implements View.OnClickListener {

    final NavigationCard owner;

    NavigationTitleClickListener(NavigationCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.cardData != null) {
            owner.openUrl(owner.cardData.getTitle_url());
        }
    }

}
