package com.qihoo.haosou.minimal.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.FavoriteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites list: one row per favourite with its title and address. A tap opens the page in
 * the browser; the delete button removes the favourite through DBFrontendManager under the
 * screen's token, whose observer then reloads the list. Compact rows (the search panel) leave
 * the address out.
 */
public class FavoriteAdapter extends BaseAdapter {
    final Context context;
    private List<FavoriteBean> data = new ArrayList<FavoriteBean>();
    int token;
    private boolean compact = false;
    private int textColor = 0;
    private int itemBackgroundRes = 0;

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<FavoriteBean> beans) {
        data = beans != null ? beans : new ArrayList<FavoriteBean>();
    }

    /**
     * The DBFrontendManager token that deletions are made under.
     */
    public void setPosition(int token) {
        this.token = token;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Reads the text colour (1) and row background (53) of the theme and redraws the rows.
     */
    public void applyStyle(int theme, TypedArray attributes) {
        textColor = attributes.getColor(1, 0);
        itemBackgroundRes = attributes.getResourceId(53, 0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FavoriteBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.favorite_item, parent, false);
        }
        FavoriteBean bean = getItem(position);
        TextView titleView = (TextView) view.findViewById(R.id.favorite_title);
        TextView urlView = (TextView) view.findViewById(R.id.favorite_url);
        titleView.setText(TextUtils.isEmpty(bean.title) ? bean.url : bean.title);
        urlView.setText(bean.url);
        urlView.setVisibility(compact ? View.GONE : View.VISIBLE);
        if (itemBackgroundRes != 0) {
            view.setBackgroundResource(itemBackgroundRes);
        }
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
        view.setOnClickListener(new FavoriteOpenListener(this, bean.url));
        view.findViewById(R.id.favorite_delete).setOnClickListener(new FavoriteDeleteListener(this, bean.url));
        return view;
    }
}
