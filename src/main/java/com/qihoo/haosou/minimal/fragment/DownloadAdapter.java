/*
 * Binds each DownloadBean of the shared DownloadManager to a row. The adapter holds no list of its
 * own, so after any change the fragment's handler must be messaged to redraw. The rows are bound
 * with fresh tap and long-press listeners.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;

/**
 * The download list, read straight from DownloadManager so it always shows the current beans: the
 * file name and the state, with the percentage while loading. A tap acts on the download
 * (DownloadItemClickListener), a long press offers to delete it (DownloadItemLongClickListener).
 */
class DownloadAdapter extends BaseAdapter {
    /**
     * The listeners reach the fragment's handler through this field to ask for a refresh.
     */
    final DownloadFragment fragment;

    DownloadAdapter(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is read live on every call, so it changes as soon as the manager adds or
        // deletes a bean.
        return DownloadManager.getInstance().getBeanCount();
    }

    @Override
    public DownloadBean getItem(int position) {
        return DownloadManager.getInstance().getBeanAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
        }
        // Position indexes the manager's beans directly and relies on the count above still being
        // current.
        DownloadBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.download_item_name)).setText(bean.fileName);
        ((TextView) view.findViewById(R.id.download_item_state)).setText(describe(view, bean));
        // The view may be recycled from another bean, so both listeners are rebuilt on every bind
        // to point at this row's bean.
        view.setOnClickListener(new DownloadItemClickListener(this, bean));
        view.setOnLongClickListener(new DownloadItemLongClickListener(this, bean));
        return view;
    }

    private static String describe(View view, DownloadBean bean) {
        // A bean with no state yet is shown as pending instead of failing in the switch.
        DownloadState state = bean.downloadState == null ? DownloadState.Pending : bean.downloadState;
        switch (state) {
            case Progress:
                // Percent is current × 100 / count in integer arithmetic, and multiplying first
                // keeps the precision: current 512 of count 2048 gives 51200 / 2048 = 25. A count
                // of 0 gives 0 rather than dividing by zero.
                int percent = bean.count > 0 ? (int) (bean.current * 100 / bean.count) : 0;
                return view.getResources().getString(R.string.download_item_progress, percent);
            case Complete:
                return view.getResources().getString(R.string.download_item_complete);
            case Error:
                return view.getResources().getString(R.string.download_item_failed);
            case Pending:
                return view.getResources().getString(R.string.download_item_pending);
            // Every state not listed above is shown with the paused text.
            default:
                return view.getResources().getString(R.string.download_item_paused);
        }
    }
}
