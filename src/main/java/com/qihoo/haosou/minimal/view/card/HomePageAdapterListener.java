/*
 * Forwards card actions from a card adapter to the home page layout: actions with arguments go to
 * the layout's list-change listener, plain actions are only logged.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.msearchpublic.util.Logger;

class HomePageAdapterListener implements CardActionListener {
    final HomePageLayout layout;

    HomePageAdapterListener(HomePageLayout layout) {
        this.layout = layout;
    }

    public void onCardActionWithArgs(String action, int args, String folder) {
        this.layout.listChangeListener.onListChanged(action, args, folder);
    }

    public void onCardAction(String action) {
        Logger.logWarningWithTag("card", "adapter: ondelbean");
    }
}
