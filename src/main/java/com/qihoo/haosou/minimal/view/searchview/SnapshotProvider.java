/*
 * Supplies the bitmap for a tab's snapshot cache entry. It draws the owner's web view at the tab
 * list's width and height, passing along the bitmap the loader gives.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.graphics.Bitmap;

import com.qihoo.haosou.core.bitmap.BitmapCache;
import com.qihoo.haosou.minimal.util.ImageLoader2;
import com.qihoo.haosou.minimal.view.tabsview.TabsView;

class SnapshotProvider implements ImageLoader2 {
    final WebviewInstance owner;

    SnapshotProvider(WebviewInstance owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap createThumbnail(Bitmap thumbnail) {
        return BitmapCache.snapshot(owner.getRealWebview(), TabsView.getTabWidth(owner.getContext()), TabsView.getTabHeight(owner.getContext()), thumbnail);
    }
}
