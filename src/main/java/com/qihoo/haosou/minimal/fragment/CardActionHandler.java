package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.view.card.CardActionListener;

/**
 * Passes card actions on to the card manager unchanged.
 */
class CardActionHandler implements CardActionListener {
    final HomePageFragment fragment;

    CardActionHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String action, int type, String data) {
        fragment.cardManager.onAction(action, type, data);
    }
}
