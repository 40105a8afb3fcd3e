/*
 * Binds message rows from a cursor to list items: newView inflates a row and caches its child
 * views in a MsgItemViewHolder stored as the view's tag, and bindView fills those views from the
 * title, snippet, date and read columns. Rows are styled by read state and by whether a title
 * exists, and each row's delete button carries the row id in its tag for MsgDeleteClickListener
 * and its confirm listener.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.HalfWidthConverter;
import com.qihoo.haosou.msearchpublic.util.Logger;

class MsgInfoAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    final MsgInfoActivity activity;


    /**
     * The context argument feeds the CursorAdapter base and the layout inflater; activity supplies
     * themeMode, resources and the dialogs' host.
     */
    public MsgInfoAdapter(MsgInfoActivity activity, MsgInfoActivity context, Cursor cursor) {
        super(context, cursor);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
        // date holds epoch milliseconds, the unit both Time.set and DateFormat.format take here.
        Long date = cursor.getLong(cursor.getColumnIndex("date"));
        int read = cursor.getInt(cursor.getColumnIndex("read"));
        Logger.logDebugWithTag("yyy", "uri = " + cursor.getInt(0) + ", isread = " + read);

        Time shotDate = new Time();
        shotDate.set(date);
        Time currentDate = new Time();
        currentDate.setToNow();
        String dateText;
        // Within one year, the same yearDay shows today plus the time, a yearDay one lower shows
        // yesterday, and anything else shows month/day and time. Across a year boundary only a
        // message from 31 December seen on 1 January counts as yesterday (yearDay 0 and month 11,
        // both zero-based); for example 31 Dec 23:10 viewed on 1 Jan shows yesterday 23:10, while
        // 30 Dec shows 12/30.
        if (shotDate.year == currentDate.year) {
            if (shotDate.yearDay == currentDate.yearDay)
                dateText = context.getString(R.string.date_today) + "  " + DateFormat.format("kk:mm", date).toString();
            else if (currentDate.yearDay - shotDate.yearDay == 1)
                dateText = context.getString(R.string.date_yesterday) + "  " + DateFormat.format("kk:mm", date).toString();
            else
                dateText = DateFormat.format("MM/dd  kk:mm", date).toString();
        }
        else if (currentDate.year - shotDate.year == 1 && currentDate.yearDay == 0
                && shotDate.month == 11 && shotDate.monthDay == 31)
            dateText = context.getString(R.string.date_yesterday) + "  " + DateFormat.format("kk:mm", date).toString();
        else
            dateText = DateFormat.format("MM/dd  kk:mm", date).toString();

        // Rows are recycled, so each branch below sets visibility and text size again instead of
        // relying on what a previous row left.
        MsgItemViewHolder holder = (MsgItemViewHolder) view.getTag();
        if (title != null && !title.isEmpty()) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }
        else {
            holder.title.setVisibility(View.GONE);
        }

        holder.snippet.setText(HalfWidthConverter.toHalfWidth(snippet));

        // Read rows (read == 1) turn gray and hide the unread icon; unread rows use the msginfo
        // colors and show it. Colors change only in themeMode 0, leaving other themes' colors as
        // they are.
        if (holder.title.getVisibility() == View.VISIBLE) {
            if (1 == read) {
                if (activity.themeMode == 0) {
                    holder.title.setTextColor(Color.GRAY);
                    holder.snippet.setTextColor(Color.GRAY);
                }
                holder.readIcon.setVisibility(View.INVISIBLE);
            }
            else {
                if (activity.themeMode == 0) {
                    holder.title.setTextColor(activity.getResources().getColor(R.color.msginfo_title));
                    holder.snippet.setTextColor(activity.getResources().getColor(R.color.msginfo_content));
                }
                holder.readIcon.setVisibility(View.VISIBLE);
            }
            // With a title the title is 16 and the snippet 14; a row without a title gives its
            // snippet the larger 16 instead.
            holder.title.setTextSize(16f);
            holder.snippet.setTextSize(14f);
        }
        else {
            if (1 == read) {
                if (activity.themeMode == 0) {
                    holder.snippet.setTextColor(Color.GRAY);
                }
                holder.readIcon.setVisibility(View.INVISIBLE);
            }
            else {
                if (activity.themeMode == 0) {
                    holder.snippet.setTextColor(activity.getResources().getColor(R.color.msginfo_content));
                }
                holder.readIcon.setVisibility(View.VISIBLE);
            }
            holder.snippet.setTextSize(16f);
        }

        holder.date.setText(dateText);

        //设置删除当前条数事件
        holder.deleteButton.setTag(cursor.getInt(0));
        // Column 0 serves as the row id in the tag; MsgDeleteConfirmListener casts it back to
        // Integer to build the delete URI. A new listener is created on every bind.
        holder.deleteButton.setOnClickListener(new MsgDeleteClickListener( this ));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is built once per inflated row and found again through the view's tag in
        // bindView.
        MsgItemViewHolder holder = new MsgItemViewHolder();
        View view = inflater.inflate(R.layout.activity_msginfo_item, null);
        holder.title = (TextView) view.findViewById(R.id.msginfo_title);
        holder.snippet = (TextView) view.findViewById(R.id.msginfo_snippet);
        holder.date =  (TextView) view.findViewById(R.id.msginfo_date);
        holder.deleteButton = (ImageView) view.findViewById(R.id.msginfo_del);
        holder.readIcon = (ImageView) view.findViewById(R.id.msginfo_read);
        view.setTag(holder);
        return view;
    }
}
