/*
 * Binds the open browser tabs held by WebviewManager to the tabs list. Count and items are read
 * live from the manager on every call, so calling notifyDataSetChanged after a tab change is what
 * refreshes the rows. getView reuses a row and its TabViewHolder, sets the title and paints a
 * shared placeholder. It then starts an async thumbnail lookup whose ThumbnailCallback replaces
 * the placeholder. Each bind installs a fresh TabCloseListener holding the row's current position.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.ImageCache;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import java.lang.ref.SoftReference;

class TabAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    final TabsView owner;

    TabAdapter(TabsView tabsView, Context context) {
        owner = tabsView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return WebviewManager.getInstance().getInstances().size();
    }

    public WebviewInstance getTab(int position) {
        return WebviewManager.getInstance().getAt(position);
    }

    @Override
    public Object getItem(int position) {
        return getTab(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a tab's id shifts whenever a tab before it closes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_item, parent, false);
            viewHolder = new TabViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.img_pic);
            viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.img_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) convertView.getTag();
        }

        WebviewInstance tab = getTab(position);
        viewHolder.position = position;
        String title = tab.getTitle();
        // Both an empty title and "about:blank" show a fixed fallback title.
        if (TextUtils.isEmpty(title) || "about:blank".equals(title)) {
            viewHolder.title.setText("无标题");
        } else {
            viewHolder.title.setText(title);
        }

        // The placeholder is painted before the async lookup, so a recycled row doesn't keep
        // showing the previous tab's image while the thumbnail loads.
        loadPlaceholder(convertView);
        bindThumbnail(convertView, tab);
        // A new listener is installed on every bind because the captured position must match the
        // tab now shown in the recycled row.
        viewHolder.closeButton.setOnClickListener(new TabCloseListener(this, position));

        return convertView;
    }

    /**
     * Builds the placeholder once and shares it through TabsView's static soft reference,
     * rebuilding it on a later bind after memory pressure clears the reference. The drawable is
     * drawn into a bitmap sized like a tab thumbnail, using getTabWidth and getTabHeight.
     */
    private void loadPlaceholder(View convertView) {
        if (convertView != null && convertView.getTag() != null) {
            if (TabsView.sCachedPlaceholder == null || TabsView.sCachedPlaceholder.get() == null) {
                // Any failure while building is swallowed; in that case the row gets no
                // placeholder background on this bind.
                try {
                    Drawable bgDrawable = convertView.getResources().getDrawable(R.drawable.default_download);
                    int w = owner.getTabWidth(convertView.getContext());
                    int h = owner.getTabHeight(convertView.getContext());
                    // RGB_565 has no alpha channel and uses two bytes per pixel.
                    final Bitmap placeholderImage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    final Canvas c = new Canvas(placeholderImage);
                    bgDrawable.setBounds(0, 0, w, h);
                    bgDrawable.draw(c);
                    TabsView.sCachedPlaceholder = new SoftReference<Drawable>(new BitmapDrawable(placeholderImage));
                } catch (Exception e) {
                }
            }
            if (TabsView.sCachedPlaceholder != null && TabsView.sCachedPlaceholder.get() != null) {
                TabViewHolder viewHolder = (TabViewHolder) convertView.getTag();
                viewHolder.thumbnail.setBackgroundDrawable(TabsView.sCachedPlaceholder.get());
            }
        }
    }

    private void bindThumbnail(View convertView, WebviewInstance tab) {
        if (convertView != null && convertView.getTag() != null) {
            TabViewHolder viewHolder = (TabViewHolder) convertView.getTag();

            // The tab's uuid is set as the image view's tag before the async query, so
            // ThumbnailCallback can tell whether the row still shows this tab when the bitmap
            // arrives.
            viewHolder.thumbnail.setTag(tab.getUuid());
            WebviewInstance current = WebviewManager.getInstance().getCurrent();
            // The current tab is snapshotted on every bind, since its page may have changed; any
            // other tab is snapshotted only until one has been saved.
            if (!tab.isSnapshotSaved() || tab == current) {
                tab.saveSnapshot(true);
            }
            ImageCache.getInstance().queryBitmap(tab.getUuid(), new ThumbnailCallback(this, viewHolder));
        }
    }
}
