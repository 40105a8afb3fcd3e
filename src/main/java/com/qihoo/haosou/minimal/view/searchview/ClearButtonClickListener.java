/*
 * Forwards a click to the edit view's cancelClickListener if one is set; with none, the click has
 * no effect.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit edit;

    ClearButtonClickListener(BrowserSearchViewEdit browserSearchViewEdit) {
        this.edit = browserSearchViewEdit;
    }

    @Override
    public void onClick(View v) {
        if (this.edit.cancelClickListener != null) {
            this.edit.cancelClickListener.onClick(v);
        }
    }
}
