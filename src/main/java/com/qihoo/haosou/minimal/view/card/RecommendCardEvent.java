/*
 * Event carrying parsed recommendation data together with the manager that produced it.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.CardJsonRecommend;

public class RecommendCardEvent {
    final HomeCardManager manager;

    public RecommendCardEvent(HomeCardManager manager, CardJsonRecommend recommend) {
        this.manager = manager;

        this.recommend = recommend;
    }

    public CardJsonRecommend recommend;
}
