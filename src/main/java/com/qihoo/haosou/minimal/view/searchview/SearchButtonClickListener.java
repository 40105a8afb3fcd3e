/*
 * Passes a search button click to the edit view's searchClickListener. When viewHelper is set, it
 * then disables the button and sends message 1 after 500 ms, which ButtonEnableHandler answers by
 * re-enabling it. With no searchClickListener set, nothing happens.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit edit;

    SearchButtonClickListener(BrowserSearchViewEdit browserSearchViewEdit) {
        this.edit = browserSearchViewEdit;
    }

    @Override
    public void onClick(View v) {
        if (this.edit.searchClickListener != null) {
            this.edit.searchClickListener.onClick(v);
            if (this.edit.viewHelper != null) {
                this.edit.searchButton.setEnabled(false);
                this.edit.viewHelper.sendEmptyMessageDelayed(1, 500L);
            }

        }
    }
}
