/*
 * Switches card tabs: the tab tagged '19' goes through the fragment's switchCardTab with the Novel
 * template's type id, and any other tag asks the card manager to load cards for that tag.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou.minimal.view.card.CardTemplate;

class CardTabClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    CardTabClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing tag into 'null', which takes the else branch.
        if (String.valueOf(view.getTag()).equals("19")) {
            fragment.switchCardTab("19", String.valueOf(CardTemplate.Novel.getTypeId()));
        } else {
            fragment.cardManager.loadCards(String.valueOf(view.getTag()), true, view.getId(), -1, "");
        }
    }
}
