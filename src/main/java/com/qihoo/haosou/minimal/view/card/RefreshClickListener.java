/*
 * Moves the ViewPagerCard's pager forward one page when the title bar's refresh control is
 * clicked.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ViewPagerCard card;

    RefreshClickListener(ViewPagerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.autoScroll();
    }
}
