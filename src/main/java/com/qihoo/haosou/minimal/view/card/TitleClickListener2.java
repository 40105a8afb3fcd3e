/*
 * Opens the ViewPagerCard's title URL when its title is clicked; does nothing before card data has
 * been parsed.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class TitleClickListener2 implements View.OnClickListener {
    final ViewPagerCard card;

    TitleClickListener2(ViewPagerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (this.card.modeData != null)
            this.card.openUrl(this.card.modeData.getTitle_url());
    }
}
