package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.CardDataJson;

import java.util.ArrayList;

/**
 * Event pairing a card list with a boolean flag and a list position, held in public fields for
 * subscribers, together with the manager that created it.
 */
public class CardListStateEvent {
    final HomeCardManager manager;

    public CardListStateEvent(HomeCardManager manager, ArrayList cards, boolean flag, int position) {
        this.manager = manager;

        this.cards = cards;
        this.flag = flag;
        this.position = position;
    }

    public ArrayList<CardDataJson> cards;
    public boolean flag;
    public int position;
}
