/*
 * Timeout task: if the card is still locating when it runs, it clears the flag and shows the
 * location-failed text; otherwise it does nothing.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.R;

class LocationTimeoutRunnable implements Runnable {
    final NaviCard card;

    LocationTimeoutRunnable(NaviCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.locating) {
            card.locating = false;
            card.locationText.setText(card.locationText.getContext().getString(R.string.location_failed));
        }
    }
}
