/*
 * Shows a short toast for the outcome of adding a favorite. It uses the application context, so no
 * activity reference is needed.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.widget.Toast;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;

class FavoriteObserver extends DBFrontendObserver {
    final SearchBrowserView view;

    FavoriteObserver(SearchBrowserView view) {
        this.view = view;
    }

    public void onAddFavorite(int addToken, FavoriteBean bean, boolean result) {
        // Only results whose token equals the view's observerToken are reported; results of other
        // requests are ignored.
        if (addToken == this.view.observerToken) {
            if (result) {
                Toast.makeText(QihooApplication.getInstance(), QihooApplication.getInstance().getText(R.string.add_favorite_sucess), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(QihooApplication.getInstance(), QihooApplication.getInstance().getText(R.string.add_favorite_failed), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
