package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.HomeCardConf.BannerCard;

/**
 * Asks the home page to show the given banner card.
 */
class BannerCardEvent {
    final HomeCardManager manager;
    final BannerCard bannerCard;

    BannerCardEvent(HomeCardManager manager, BannerCard card) {
        this.manager = manager;
        this.bannerCard = card;
    }
}
