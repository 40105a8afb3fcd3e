/*
 * Closes a suggested card. The clicked view's tag is appended with an underscore to the stored
 * suggest-card list, and the close is logged. The item is then hidden and the fragment recomputes
 * recommendation visibility.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.card.CardSuggestItem;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SuggestCardCloseListener implements View.OnClickListener {
    final HomePageFragment fragment;
    final CardSuggestItem item;

    SuggestCardCloseListener(HomePageFragment fragment, CardSuggestItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String suggestCard = AppSettings.getSuggestCard();
        // Stored '7' plus tag 12 gives '7_12'; with nothing stored the tag alone is saved, and an
        // untagged view adds the text 'null'.
        if (!TextUtils.isEmpty(suggestCard)) {
            AppSettings.setSuggestCard(suggestCard + "_" + view.getTag());
        } else {
            AppSettings.setSuggestCard(String.valueOf(view.getTag()));
        }
        Logger.logInfoWithTag("card", "close sugid:" + view.getTag());
        item.setVisibility(View.GONE);
        fragment.updateRecommendVisibility();
    }
}
