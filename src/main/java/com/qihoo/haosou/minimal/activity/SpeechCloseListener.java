/*
 * Click listener that closes the speech screen by finishing its activity.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class SpeechCloseListener implements View.OnClickListener {
    final SpeechActivity activity;
    SpeechCloseListener(SpeechActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
