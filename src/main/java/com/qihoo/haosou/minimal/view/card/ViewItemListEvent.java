/*
 * Event carrying a list of card hosts, taken from a raw List with no element type check, plus its
 * manager.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardHost;

import java.util.List;

public class ViewItemListEvent {
    final HomeCardManager manager;

    public ViewItemListEvent(HomeCardManager manager, List viewItems) {
        this.manager = manager;

        this.viewItems = viewItems;
    }

    public List<CardHost> viewItems;
}
