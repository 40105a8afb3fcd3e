/*
 * Click listener that finishes the MsgInfoActivity it was given, closing the message list screen.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class MsgInfoFinishListener implements View.OnClickListener {

    private final MsgInfoActivity activity;

    MsgInfoFinishListener(MsgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
