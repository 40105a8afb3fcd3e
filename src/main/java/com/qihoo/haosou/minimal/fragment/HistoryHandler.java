package com.qihoo.haosou.minimal.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.qihoo.haosou.minimal.handler.WeakContextHandler;

/**
 * Message 0, sent by HistoryLoadThread once the groups are filled, shows them: the adapter is
 * made on the first load, every group is expanded, and the empty view replaces the list while all
 * groups are empty.
 */
class HistoryHandler extends WeakContextHandler {
    final HistoryFragment fragment;
    private HistoryAdapter adapter;

    HistoryHandler(HistoryFragment fragment, Context activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (adapter == null) {
                    adapter = new HistoryAdapter(fragment);
                    fragment.expandableListView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                boolean empty = fragment.firstGroup.isEmpty() && fragment.secondGroup.isEmpty()
                        && fragment.thirdGroup.isEmpty();
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                fragment.historyListView.setVisibility(empty ? View.GONE : View.VISIBLE);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    fragment.expandableListView.expandGroup(i);
                }
                break;
        }
        super.handleMessage(message);
    }
}
