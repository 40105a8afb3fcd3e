/*
 * Cached child views of one gallery item, plus the item bound to them. loadImage hides the
 * progress and retry views, then requests the item's image through the shared image loader into
 * the icon view. The image is scaled to fit, with a default drawable as fallback.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.WallpaperBean.WallpaperItem;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;

class WallpaperGalleryViewHolder {
    WallpaperItem item;
    ImageView iconView;
    LinearLayout loadingLayout;
    ImageView imageView;
    TextView textView;
    View progressView;
    View retryLayout;
    final WallpaperDetailsActivity activity;

    boolean loading;

    WallpaperGalleryViewHolder(WallpaperDetailsActivity activity){
        this.activity = activity;
        loading = false;
    }

    void loadImage() {
        progressView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        MSearchImageLoader imageLoader = HttpManager.getInstance().getImageLoader();
        // With no image loader the icon keeps what it showed before, and the progress and retry
        // views stay hidden.
        if (imageLoader != null) {
            ImageViewListener imageListener = new ImageViewListener(iconView, QihooApplication.getInstance(), ImageView.ScaleType.FIT_CENTER, false);
            imageListener.setDefaultResId(R.drawable.default_download2);
            imageLoader.get(item.getUrl(), imageListener, 0, 0, MSearchImageRequest.class);
        }
    }
}
