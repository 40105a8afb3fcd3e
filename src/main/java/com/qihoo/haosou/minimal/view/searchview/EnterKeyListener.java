package com.qihoo.haosou.minimal.view.searchview;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter starts a search and consumes the key; stateListener must not be null.
 */
class EnterKeyListener implements View.OnKeyListener {
    final BrowserSearchViewEdit edit;

    EnterKeyListener(BrowserSearchViewEdit browserSearchViewEdit) {
        this.edit = browserSearchViewEdit;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes both key down and key up, but searches on key down only.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                edit.stateListener.onSearch();
            }
            return true;
        }
        return false;
    }
}
