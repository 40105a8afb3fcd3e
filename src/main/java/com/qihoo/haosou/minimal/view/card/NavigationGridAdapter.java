/*
 * Supplies the cells of the navigation card's grid from the item list that NavigationCard passes
 * to setItems. Each cell shows the item's title and an icon whose resource id is read by
 * reflection from the public DrawableIds field named by the item's img string. Theme values come
 * from the owning card and apply once its titleColor is no longer -1.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.DrawableIds;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardJsonItem;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

class NavigationGridAdapter extends BaseAdapter {

    ArrayList<CardJsonItem> items;
    final NavigationCard owner;
    private Context context;

    public NavigationGridAdapter(NavigationCard owner, Context cxt) {
        super();
        this.owner = owner;
        context = cxt;
    }

    public void setItems(ArrayList<CardJsonItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated once and then reused, so its text and icon are set again on every
        // call.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.card_navi_grid_item, null);
        }
        final TextView tv = (TextView) convertView.findViewById(R.id.card_navi_grid_title);
        final ImageView img = (ImageView) convertView.findViewById(R.id.card_navi_grid_img);
        if (items != null) {
            tv.setText(items.get(position).getTitle());
            if(owner.titleColor!=-1) {
                tv.setTextColor(owner.titleColor);
                // The owner's titleTextSize is passed as the second argument when setting the
                // icon's alpha.
                SkinUtil.setViewAlpha(img,owner.titleTextSize);
            }
            try {
                Field field = null;
                // getField finds only public fields, and for a static field the object passed to
                // getInt is ignored. A missing name only logs a warning, and the icon keeps
                // whatever image the reused cell had.
                field = DrawableIds.class.getField(items.get(position).getImg());
                img.setImageResource(field.getInt(field.getName()));

            } catch (Exception e) {
                Logger.logWarningWithTag("ERROR", "PICTURE NOT　FOUND！");
            }
        }
        return convertView;
    }

}
