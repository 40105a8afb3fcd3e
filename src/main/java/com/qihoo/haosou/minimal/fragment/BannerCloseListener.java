/*
 * Hides the banner and records the closed card's id in app settings, appending it with an
 * underscore to any ids already stored.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.json.HomeCardConf.BannerCard;
import com.qihoo.haosou.minimal.settings.AppSettings;

class BannerCloseListener implements View.OnClickListener {
    final HomePageFragment fragment;
    final BannerCard card;

    BannerCloseListener(HomePageFragment fragment, BannerCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        fragment.bannerView.setVisibility(View.GONE);
        String bannerCard = AppSettings.getBannerCard();
        // Stored '3' plus card id 5 gives '3_5'; with nothing stored the id alone, '5', is saved,
        // so no leading underscore appears; closing the same id twice appends it twice.
        if (!TextUtils.isEmpty(bannerCard)) {
            AppSettings.setBannerCard(bannerCard + "_" + card.getId());
        } else {
            AppSettings.setBannerCard(String.valueOf(card.getId()));
        }
    }
}
