/*
 * Shows the SingleItemCard's next item when its title bar refresh control is clicked, unless
 * refresh is disabled.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class SingleItemRefreshListener implements View.OnClickListener {
    final SingleItemCard card;

    SingleItemRefreshListener(SingleItemCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.nextItem();
    }
}
