/*
 * Re-enables the edit view's search button when message code 1 arrives. SearchButtonClickListener
 * sends that code 500 ms after it disables the button.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.os.Handler;
import android.os.Message;

class ButtonEnableHandler extends Handler {
    final BrowserSearchViewEdit edit;

    ButtonEnableHandler(BrowserSearchViewEdit browserSearchViewEdit) {
        this.edit = browserSearchViewEdit;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Other message codes are ignored, and a null button is skipped.
                if (this.edit.searchButton != null)
                    this.edit.searchButton.setEnabled(true);
                break;
        }
    }
}
