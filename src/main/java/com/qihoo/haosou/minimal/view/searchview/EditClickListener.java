/*
 * Handles a click on the edit box's clear control. A listener stored on the edit box takes over if
 * present; otherwise the text is emptied and focus requested.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit edit;

    EditClickListener(BrowserSearchViewEdit edit){
        this.edit = edit;
    }

    @Override
    public void onClick(View arg0) {
        if (edit.cleanClickListener != null) {
            edit.cleanClickListener.onClick(arg0);
        } else {
            edit.editView.setText("");
            edit.editView.requestFocus();
        }
    }
}
