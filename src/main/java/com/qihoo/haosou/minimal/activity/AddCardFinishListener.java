/*
 * Click listener that closes the AddCardActivity it was built with by calling finish on it when
 * tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

final class AddCardFinishListener implements View.OnClickListener {
    private final AddCardActivity activity;

    AddCardFinishListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
