/*
 * Config listener that loads the configured default cards only when the manager has no card ids
 * yet and the config names a non-empty default.
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.qihoo.haosou.minimal.json.HomeCardConf;

class HomeCardDefaultApplier implements HomeCardConfListener {
    final HomeCardManager manager;

    HomeCardDefaultApplier(HomeCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfig(HomeCardConf card) {
        if (TextUtils.isEmpty(manager.cardIds) && !TextUtils.isEmpty(card.getDefaultCard())) {
            manager.loadCards(card.getDefaultCard(), false, -1, -1, "");
        }
    }
}
