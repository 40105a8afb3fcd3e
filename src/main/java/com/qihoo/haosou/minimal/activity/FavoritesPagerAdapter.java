/*
 * Supplies the pages of the favorites-and-history screen, with history at position 0 and
 * favourites at 1 taken from the activity's fields, and page titles and count taken from its
 * static tabTitles array.
 */
package com.qihoo.haosou.minimal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FavoritesPagerAdapter extends FragmentPagerAdapter {
    private final FavoritesAndHistoryActivity activity;

    public FavoritesPagerAdapter(FavoritesAndHistoryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 yield null.
        if (position == 0) {
            return activity.historyFragment;
        } else if (position == 1) {
            return activity.favouriteFragment;
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside tabTitles; with two titles, position 3 maps to index
        // 1.
        return FavoritesAndHistoryActivity.tabTitles[position % FavoritesAndHistoryActivity.tabTitles.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return FavoritesAndHistoryActivity.tabTitles.length;
    }
}
