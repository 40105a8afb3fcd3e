/*
 * List adapter that feeds the activity's wallpaper list to the gallery. Each item view is inflated
 * once, with its child views cached in a WallpaperGalleryViewHolder stored as the view's tag. A
 * reused view rebinds that holder to the new item and starts the thumbnail load again. Count and
 * item lookups treat a null list as empty.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.WallpaperBean;

class WallpaperGalleryAdapter extends BaseAdapter {
    final WallpaperDetailsActivity activity;
    WallpaperGalleryAdapter(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.wallpapers == null ? 0 : activity.wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, so getView skips binding them.
        return activity.wallpapers != null && position >= 0 && position < activity.wallpapers.size() ? activity.wallpapers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperGalleryViewHolder viewHolder;
        if(convertView == null) {
            // Inflated with the application context and no parent, so layout params from a parent
            // are not applied to the root.
            convertView = LayoutInflater.from(QihooApplication.getInstance()).inflate(R.layout.wallpaper_gallery_item, null);
            viewHolder = new WallpaperGalleryViewHolder(activity);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.loadingLayout = (LinearLayout) convertView.findViewById(R.id.loading_layout);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.text_view);
            viewHolder.progressView = convertView.findViewById(R.id.progress_loading);
            viewHolder.retryLayout = convertView.findViewById(R.id.retry_note_layout);
            // Storing the holder as the tag lets later calls with a recycled view skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WallpaperGalleryViewHolder) convertView.getTag();
        }
        WallpaperBean.WallpaperItem item = (WallpaperBean.WallpaperItem) getItem(position);
        if (item != null) {
            viewHolder.item = item;
            // The icon view is tagged with the item it now shows; a recycled view gets this tag
            // replaced on each bind.
            viewHolder.iconView.setTag(item);
            launchBackgroundTask(viewHolder);
        }
        return convertView;
    }

    /**
     * Runs the activity's device workaround before every thumbnail load, once per bound item.
     */
    private void launchBackgroundTask(final WallpaperGalleryViewHolder viewHolder) {
        activity.applyDeviceWorkaround();
        viewHolder.loadImage();
    }
}
