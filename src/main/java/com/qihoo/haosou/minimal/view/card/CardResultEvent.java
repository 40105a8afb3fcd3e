/*
 * Event holding the card result list, posted by CardMessageHandler before a CardListEvent that
 * carries the same list object.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.CardDataJson;

import java.util.ArrayList;

public class CardResultEvent {
    final HomeCardManager manager;

    public CardResultEvent(HomeCardManager manager, ArrayList cards) {
        this.manager = manager;

        this.cards = cards;
    }

    public ArrayList<CardDataJson> cards;
}
