/*
 * Deletes one history entry. It removes the text from the stored history, drops the row at the
 * bound position from the adapter's list, and refreshes the list.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;

import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.msearchpublic.util.Logger;

class DeleteHistoryItemListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final String text;
    final int position;

    DeleteHistoryItemListener(SuggestionAdapter adapter, String text, int position) {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        CoreRegistrar.deleteHistory(adapter.context, text);
        try {
            // The position was captured when the row was bound; if this removal throws, the error
            // is logged and the refresh below still runs.
            adapter.items.remove(position);
        } catch (Exception e) {
            Logger.logException(e);
        }
        adapter.notifyDataSetChanged();
    }
}
