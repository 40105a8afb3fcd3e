/*
 * Click handler that requests a location through a LocationRequestEvent, shows the
 * getting-location text and arms the card's timeout task 7000 ms later.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;

class LocationRequestClickListener implements View.OnClickListener {
    final NaviCard card;

    LocationRequestClickListener(NaviCard card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        // While locating is set, further clicks do nothing; LocationTimeoutRunnable clears it if
        // it is still set when the timeout fires.
        if (card.locating) return;
        QEventBus.getEventBus().post(new LocationRequestEvent(true, false));
        card.locationText.setText(v.getContext().getString(R.string.location_getting));
        card.locating = true;
        card.handler.postDelayed(card.timeoutTask, 7000);
    }
}
