/*
 * Runs when the clear-history dialog is confirmed. It always calls cleanWebHistory and calls
 * cleanSearchHistory only when the dialog's check box is ticked. It then re-runs the adapter's
 * filter with an empty constraint so the suggestion list reloads, and shows a success toast.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.CleanHistoryView;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

    final ClearHistoryClickListener listener;
    final CheckBox checkBox;

    ClearHistoryConfirmListener(ClearHistoryClickListener listener, CheckBox checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CleanHistoryView.cleanWebHistory();
        if (checkBox.isChecked()) {
            CleanHistoryView.cleanSearchHistory();
        }
        listener.adapter.getFilter().filter("");
        // Uses the application context, so the toast does not depend on the dialog's activity
        // still being alive.
        Toast.makeText(QihooApplication.getInstance(), R.string.claer_search_history_success, Toast.LENGTH_SHORT).show();
    }
}
