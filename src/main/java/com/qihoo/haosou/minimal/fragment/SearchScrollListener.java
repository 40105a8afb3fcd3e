/*
 * Hides the keyboard as soon as the user starts dragging the list with a finger; fling and idle
 * states leave it alone, and position updates in onScroll are ignored.
 */
package com.qihoo.haosou.minimal.fragment;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchFloatFragment fragment;

    SearchScrollListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.toggleKeyboard(view, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
