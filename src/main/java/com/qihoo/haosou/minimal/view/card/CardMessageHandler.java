/*
 * Handler that turns manager messages into events on the bus selected by manager.homeTag. A what-1
 * message carries a serialized card response in its bundle under card_json and produces a
 * CardResultEvent and then a CardListEvent. A what-2 message carries a string in obj and produces
 * a CardTextEvent. Other what values are ignored.
 */
package com.qihoo.haosou.minimal.view.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.json.CardDataBaseJson;
import com.qihoo.haosou.minimal.json.CardDataJson;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class CardMessageHandler extends Handler {
    final HomeCardManager manager;

    public CardMessageHandler(HomeCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                // A missing bundle or missing key drops the message silently; the key is read once
                // for the test and again for the cast.
                if (bundle != null && bundle.getSerializable("card_json") != null) {
                    CardDataBaseJson baseJson = (CardDataBaseJson) bundle
                            .getSerializable("card_json");
                    ArrayList<CardDataJson> result = baseJson.getResult();

                    // Both events reference the same list object, so a subscriber that changes it
                    // affects the other; a null result posts neither event.
                    if (result != null) {
                        QEventBus.getEventBus(manager.homeTag).post(new CardResultEvent(manager, result));

                        QEventBus.getEventBus(manager.homeTag).post(new CardListEvent(manager, result));
                    }
                }
                break;
            case 2:
                String text = (String) msg.obj;
                // Null or empty text posts nothing; an obj that is not a String throws
                // ClassCastException at the cast above.
                if (!TextUtils.isEmpty(text)) {
                    QEventBus.getEventBus(manager.homeTag).post(new CardTextEvent(manager, text));
                }
                break;
        }
    }
}
