/*
 * Shows the fragment's history as expandable groups. Group positions index both fragment.titles
 * and getListByType, so the two must stay in the same order. Each child row caches its views in a
 * HistoryViewHolder. The optional theme colours are resource ids, where 0 means no theme.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.HistorySearchBean;

/**
 * The history list: groups Today, Yesterday and Earlier (the fragment's titles) over the
 * fragment's three lists. A row shows the page title (or its address) and the visit time; a tap
 * reopens the page, the delete icon removes the entry after confirmation.
 */
class HistoryAdapter extends BaseExpandableListAdapter {
    final HistoryFragment fragment;

    HistoryAdapter(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount() {
        // There is one group per title, and getListByType must accept every index up to
        // titles.length - 1.
        return fragment.titles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size is read from the fragment's list on every call, so it stays in step after
        // entries are deleted.
        return fragment.getListByType(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return fragment.getListByType(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when an entry is deleted, so they are reported as
        // unstable.
        return false;
    }

    /**
     * The group title with its entry count, e.g. "Today (3)".
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_group_item, parent, false);
        }
        TextView titleView = (TextView) view.findViewById(R.id.history_group_title);
        // The title is followed by the current child count in brackets, e.g. "Yesterday" with 5
        // entries gives "Yesterday (5)".
        titleView.setText(fragment.titles[groupPosition] + " (" + getChildrenCount(groupPosition) + ")");
        // A resource id of 0 keeps the layout's own colour.
        if (fragment.themeColorResId != 0) {
            titleView.setTextColor(parent.getResources().getColor(fragment.themeColorResId));
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        HistoryViewHolder holder;
        // A new row looks up its views once and stores them in the tag. A recycled row reuses that
        // holder, which assumes every convertView came from this layout.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
            holder = new HistoryViewHolder(this);
            holder.rootView = view;
            holder.titleView = (TextView) view.findViewById(R.id.history_item_title);
            holder.timeView = (TextView) view.findViewById(R.id.history_item_time);
            holder.iconView = (ImageView) view.findViewById(R.id.history_item_delete);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        HistorySearchBean bean = (HistorySearchBean) getChild(groupPosition, childPosition);
        // Entries with an empty display name fall back to their URL.
        holder.titleView.setText(TextUtils.isEmpty(bean.displayName) ? bean.url : bean.displayName);
        // The time shows as month-day and hour:minute, and is blank when the entry has no time.
        holder.timeView.setText(bean.time == null ? "" : DateFormat.format("MM-dd kk:mm", bean.time));
        if (fragment.themeTextResId != 0) {
            // The title colour is themed only when the fragment supplies a text colour id.
            holder.titleView.setTextColor(parent.getResources().getColor(fragment.themeTextResId));
        }
        // The listeners keep this row's place, so they are made again on every bind.
        holder.rootView.setOnClickListener(new HistoryItemClickListener(this, groupPosition, childPosition));
        holder.iconView.setOnClickListener(new HistoryDeleteClickListener(this, groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows stay selectable so the expandable list keeps them enabled for their click
        // listeners.
        return true;
    }
}
