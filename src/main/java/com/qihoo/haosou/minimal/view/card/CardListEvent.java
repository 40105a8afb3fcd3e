package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.CardDataJson;

import java.util.ArrayList;

/**
 * Event carrying the parsed card list; CardMessageHandler posts it on the manager's home-tagged
 * bus right after a CardResultEvent.
 */
public class CardListEvent {
    final HomeCardManager manager;

    public CardListEvent(HomeCardManager manager, ArrayList cards) {
        this.manager = manager;

        this.cards = cards;
    }

    public ArrayList<CardDataJson> cards;
}
