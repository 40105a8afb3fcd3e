/*
 * Counts tab switches on the favorites-and-history screen: each page switch reports SwitchHistory
 * to UrlCount for position 0 and SwitchFavor for any other position.
 */
package com.qihoo.haosou.minimal.activity;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.view.indicator.OnPageSwitchListener;

final class FavoritesSwitchListener implements OnPageSwitchListener {
    private final FavoritesAndHistoryActivity activity;

    FavoritesSwitchListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSwitched(int position) {
        UrlCount.functionCount((position == 0) ? UrlCount.FunctionCount.SwitchHistory : UrlCount.FunctionCount.SwitchFavor);
    }
}
