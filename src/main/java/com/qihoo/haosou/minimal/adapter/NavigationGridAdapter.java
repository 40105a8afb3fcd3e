package com.qihoo.haosou.minimal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.navigation.ChannelItem;
import com.qihoo.haosou.minimal.navigation.NavigationGroup;
import com.qihoo.haosou.minimal.navigation.NavigationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the home header's navigation grid: each cell shows a channel's icon (a drawable named
 * by the channel's iconname) and its name. The "More" channel is labelled with R.string.more. The
 * text colour, size and font come from the navigation's text style when it gives them.
 */
public class NavigationGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> items;
    private final NavigationGroup navigation;

    public NavigationGridAdapter(Context context, List<ChannelItem> items, NavigationGroup navigation) {
        this.context = context;
        this.items = items != null ? new ArrayList<ChannelItem>(items) : new ArrayList<ChannelItem>();
        this.navigation = navigation;
    }

    /**
     * Empties the grid; the header calls it when it leaves the window.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.navigation_grid_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.navi_grid_img);
        TextView title = (TextView) convertView.findViewById(R.id.navi_grid_title);
        ChannelItem item = items.get(position);

        if ("More".equals(item.getAction())) {
            title.setText(R.string.more);
        } else {
            title.setText(item.getName());
        }
        int iconId = 0;
        if (!TextUtils.isEmpty(item.getIconName())) {
            iconId = context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName());
        }
        if (iconId != 0) {
            icon.setImageResource(iconId);
        } else {
            icon.setImageDrawable(null);
        }

        NavigationStyle style = navigation != null ? navigation.getText() : null;
        if (style != null) {
            // parseColor gives -1 for a colour it cannot read and 0 stands for no colour given.
            if (style.getColor() != -1 && style.getColor() != 0) {
                title.setTextColor(style.getColor());
            }
            if (style.getSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
            }
            if (!TextUtils.isEmpty(style.getFont())) {
                title.setTypeface(Typeface.create(style.getFont(), Typeface.NORMAL));
            }
        }
        return convertView;
    }
}
