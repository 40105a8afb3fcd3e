/*
 * Item click listener for the gallery that opens the big preview. It reads the holder from the
 * gallery's selected view, releases the activity's resources and loads the full image with a
 * WallpaperPreviewImageListener.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.bean.WallpaperBean;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperDetailsActivity activity;
    WallpaperItemClickListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the selected view's tag set by the adapter; the clicked view and
        // position passed in are not used.
        WallpaperGalleryViewHolder holder = (WallpaperGalleryViewHolder) activity.gallery.getSelectedView().getTag();
        if(holder != null){
            WallpaperBean.WallpaperItem item = holder.item;
            activity.releaseResources();
            ImageLoader imageLoader = HttpManager.getInstance().getImageLoader();
            if(imageLoader != null){
                imageLoader.get(item.getUrl(), new WallpaperPreviewImageListener(this));
            }
        }
    }
}
