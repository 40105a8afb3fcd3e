/*
 * Grid adapter for the navi card. Each cell shows an item's title and its image, which the card's
 * image loader loads into a masked image view. The list comes in through setItems, and the card's
 * text color and loader are read each time a cell is bound. Reused cells go through the same
 * steps, so each bind resets the mask color and title.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardNaviJsonData;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;

import java.util.ArrayList;

class NaviGridAdapter extends BaseAdapter {
    final NaviCard card;
    /**
     * Null until setItems is called; getCount then reports 0, so no cells are requested.
     */
    ArrayList<CardNaviJsonData.CardNaviItemData> items;
    private Context context;

    public NaviGridAdapter(NaviCard card, Context context) {
        super();
        this.card = card;

        this.context = context;
    }

    public void setItems(ArrayList<CardNaviJsonData.CardNaviItemData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws on a null list or on a position out of range; the grid asks only for positions
        // below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflated with no parent, so layout attributes on the XML root are not applied.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.card_around_grid_item, null);
        }
        TextView itemTextView = (TextView) view.findViewById(R.id.card_navi_grid_title);
        MaskImageView itemMaskImageView = (MaskImageView) view.findViewById(R.id.card_navi_grid_img);
        // The same translucent dark mask color is applied on every bind, recycled cells included.
        itemMaskImageView.getMaskImg().setBackgroundColor(Color.parseColor("#80171a1f"));
        if (items != null) {
            String title = items.get(position).getTitle();
            itemTextView.setText(title);
            // A value of -1 means no override and keeps the text color from the layout.
            if (card.textColor != -1) {
                itemTextView.setTextColor(card.textColor);
            }
            // Without a loader the cell shows only the title, and a recycled cell keeps its
            // earlier image.
            if (card.imageLoader != null) {
                card.imageLoader.get(items.get(position).getImg(), new ImageViewListener
                        (itemMaskImageView, QihooApplication
                                .getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0, MSearchImageRequest.class);
            }
        }
        return view;
    }
}
