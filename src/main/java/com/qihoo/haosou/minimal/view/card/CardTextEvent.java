/*
 * Event carrying the non-empty text from a what-2 message in CardMessageHandler.
 */
package com.qihoo.haosou.minimal.view.card;

public class CardTextEvent {
    final HomeCardManager manager;

    public CardTextEvent(HomeCardManager manager, String text) {
        this.manager = manager;

        this.text = text;
    }

    public String text;
}
