package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

/**
 * The clear button of the history screen: after confirmation all history is deleted and the list
 * reloaded.
 */
class HistoryCleanClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    HistoryCleanClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder(fragment.getActivity())
                .setTitle(R.string.alert)
                .setMessage(R.string.ensure_clean_all)
                .setEnsureButton(R.string.ensure, new HistoryCleanConfirmListener(fragment))
                .setCancelButton(R.string.cancel, null).show();
    }
}
