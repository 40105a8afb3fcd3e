/*
 * Hides the support hint of the row holder owned by its SupportClickListener, which posts it one
 * second after a vote.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class HideSupportRunnable implements Runnable {

    final SupportClickListener owner;

    HideSupportRunnable(SupportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.supportHintView.setVisibility(View.GONE);
    }

}
