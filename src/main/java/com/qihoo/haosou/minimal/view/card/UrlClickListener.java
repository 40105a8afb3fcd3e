/*
 * Opens the title URL of the SingleItemCard it was built with, and does nothing while that card
 * has no parsed data.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class UrlClickListener implements View.OnClickListener {

    final SingleItemCard owner;

    UrlClickListener(SingleItemCard cardView) {
        owner = cardView;
    }

    @Override
    public void onClick(View view) {
        if (owner.parsedData != null) {
            owner.openUrl(owner.parsedData.getTitle_url());
        }
    }
}
