/*
 * Opens the add-card screen for a tapped card item. The view id serves as the card id and the view
 * tag as the extra value passed to the card manager. The state argument tells whether that card is
 * already on the home page.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou.core.view.CardHost;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.List;

class CardItemClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    CardItemClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.logDebugWithTag("card", "index click = " + view.getId() + ", id=" + view.getTag());

        int viewId = view.getId();
        List<CardHost> list = fragment.homePageLayout.getBeanList();
        // State stays '0' unless a card in the home layout's bean list has this id, in which case
        // it becomes '1' and the scan stops at that first match.
        String state = "0";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCardId().equals(viewId)) {
                state = "1";
                break;
            }
        }

        fragment.cardManager.openAddCard(fragment.getActivity(), String.valueOf(viewId), String.valueOf(view.getTag()), state);
    }
}
