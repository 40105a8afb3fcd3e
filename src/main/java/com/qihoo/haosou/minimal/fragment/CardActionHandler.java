package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.view.card.CardActionListener;

/**
 * Passes card actions on to the card manager unchanged, as a reload of card data: the action
 * names the card ids, type the page and data the update times.
 */
class CardActionHandler implements CardActionListener {
    final HomePageFragment fragment;

    CardActionHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String action, int type, String data) {
        fragment.cardManager.reloadCardDataForPage(action, type, data);
    }
}
