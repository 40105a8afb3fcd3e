/*
 * Handles a tap on the support button of a row whose type is not "19". When the device is online,
 * it shows the row's hint view, points the adapter's currentItem at the item in the button's tag,
 * and runs updateVote. It then posts HideSupportRunnable to hide the hint one second later.
 * Offline taps do nothing.
 */
package com.qihoo.haosou.minimal.view.card;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardNovelItemData;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;

class SupportClickListener implements View.OnClickListener {

    final NovelCardAdapter owner;
    final NovelViewHolder holder;

    SupportClickListener(NovelCardAdapter owner, NovelViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkStateMonitor.getInstance().isOffline()) {
            holder.supportHintView.setVisibility(View.VISIBLE);
            // This must come before updateVote, which sends the vote for currentItem's first icon
            // URL; otherwise the vote would go to whichever row was bound last.
            owner.currentItem = (CardNovelItemData) v.getTag();
            owner.updateVote(holder.supportHintView,holder.supportNumView);
            owner.supportAnim = AnimationUtils.loadAnimation(
                    owner.context, R.anim.card_support);

            // The Handler is tied to the clicking thread's looper, so the hint is hidden on that
            // same thread after 1000 ms.
            new Handler().postDelayed(new HideSupportRunnable(this), 1000);

        }

    }

}
