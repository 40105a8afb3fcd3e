/*
 * Handles the delete button on a history row. The row's bean is found by group and position
 * through the adapter's fragment and stored as the fragment's selectedItem. A confirm dialog then
 * opens, whose delete button runs HistoryDeleteConfirmListener; cancel does nothing and leaves
 * selectedItem set.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

import java.util.List;

class HistoryDeleteClickListener implements View.OnClickListener {
    final int group;
    final int position;
    final HistoryAdapter owner;

    HistoryDeleteClickListener(HistoryAdapter owner, int group, int position) {
        this.owner = owner;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<HistorySearchBean> group = owner.fragment.getListByType(this.group);
        if (position < group.size()) {
            // The bean is kept on the fragment rather than passed on, so the confirm listener acts
            // on whatever selectedItem holds when it fires.
            owner.fragment.selectedItem = group.get(position);
            if (owner.fragment.selectedItem != null) {
                new AlertDialogBuilder(owner.fragment.getActivity())
                        .setTitle(R.string.alert)
                        .setMessage(R.string.ensure_delete_history)
                        .setEnsureButton(R.string.delete, new HistoryDeleteConfirmListener(this))
                        .setCancelButton(R.string.cancel, null).show();
            }
        }
    }
}
