/*
 * Keeps the floating search fragment's favourites list in step with the database. A get-all result
 * is shown only when its token matches the fragment's current token, so replies to other requests
 * are dropped. Adding or removing a favourite, successful or not, triggers a fresh get-all with
 * that token, and the list refreshes when that result arrives.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;

import java.util.List;

class FavoriteObserver extends DBFrontendObserver {
    final SearchFloatFragment fragment;

    FavoriteObserver(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetAllFavorites(int token, List<FavoriteBean> beans) {
        if (token == fragment.token) {
            fragment.favouriteAdapter.setData(beans);
            fragment.favouriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoveFavorite(int token, String url, boolean result) {
        DBFrontendManager.getInstance().getAllFavorites(fragment.token);
    }

    @Override
    public void onAddFavorite(int token, FavoriteBean bean, boolean result) {
        DBFrontendManager.getInstance().getAllFavorites(fragment.token);
    }
}
