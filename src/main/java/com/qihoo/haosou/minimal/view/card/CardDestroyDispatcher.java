/*
 * Per-card callback that releases a card's view by calling recycle on each non-null provider
 * passed to dispatch.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardViewProvider;

class CardDestroyDispatcher implements CardCallback {
    final HomePageLayout layout;

    CardDestroyDispatcher(HomePageLayout layout) {
        this.layout = layout;
    }

    public void dispatch(String key, CardViewProvider provider) {
        if(provider != null) {
            provider.recycle();
        }

    }
}
