/*
 * Receives an async thumbnail for a tab row and shows it only if the row's image view is still
 * tagged with this uuid.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.graphics.Bitmap;

import com.qihoo.haosou.minimal.util.ImageResultCallback;

class ThumbnailCallback implements ImageResultCallback {
    final TabAdapter adapter;
    final TabViewHolder holder;

    ThumbnailCallback(TabAdapter adapter, TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(String uuid, Bitmap bitmap) {
        // The comparison is by reference against the tag set in bindThumbnail; if the row was
        // rebound to another tab, the tag differs and the result is dropped.
        if (uuid == holder.thumbnail.getTag()) {
            if (bitmap != null) {
                try {
                    // Clearing the background removes the placeholder so it doesn't show behind
                    // the loaded bitmap.
                    holder.thumbnail.setBackgroundDrawable(null);
                    holder.thumbnail.setImageBitmap(bitmap);
                } catch (Exception e) {
                }
            } else {
                // A null bitmap clears the image and leaves the placeholder background visible.
                holder.thumbnail.setImageBitmap(null);
            }
        }
    }
}
