/*
 * Per-card callback that pauses a card by calling onPause on each non-null provider passed to
 * dispatch.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardViewProvider;

class CardPauseDispatcher implements CardCallback {
    final HomePageLayout layout;

    CardPauseDispatcher(HomePageLayout layout) {
        this.layout = layout;
    }

    public void dispatch(String key, CardViewProvider provider) {
        if(provider != null) {
            provider.onPause();
        }

    }
}
