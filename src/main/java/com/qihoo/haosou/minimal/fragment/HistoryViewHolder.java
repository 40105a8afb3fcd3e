/*
 * Holds the title, icon, time and root views of one history row, so the adapter can reuse them.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
    final HistoryAdapter owner;
    TextView titleView;
    ImageView iconView;
    View rootView;
    TextView timeView;

    HistoryViewHolder(HistoryAdapter owner) {
        this.owner = owner;
    }
}
