package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;

import java.util.List;

/**
 * Keeps the favourites screen's list in step with the database, as FavoriteObserver does for the
 * search panel.
 */
class FavouriteObserver extends DBFrontendObserver {
    final FavouriteFragment fragment;

    FavouriteObserver(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only answers to the fragment's own token count; the list may not be built yet when the
     * first answer comes.
     */
    @Override
    public void onGetAllFavorites(int token, List<FavoriteBean> beans) {
        if (token == fragment.token && fragment.adapter != null) {
            fragment.adapter.setData(beans);
            fragment.adapter.notifyDataSetChanged();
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
