/*
 * Voice button handler on the result bar: a click goes to the bar's voiceClickListener when one is
 * set.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.VoiceSearchEvent;

/**
 * With no voice listener set, a VoiceSearchEvent event is posted instead.
 */
class ResultVoiceClickListener implements View.OnClickListener {
    final BrowserSearchViewResult result;

    ResultVoiceClickListener(BrowserSearchViewResult browserSearchViewResult) {
        this.result = browserSearchViewResult;
    }

    @Override
    public void onClick(View v) {
        if (this.result.voiceClickListener != null) {
            this.result.voiceClickListener.onClick(v);
        } else {
            // The event is tagged with a fixed source string, the same one VoiceClickListener
            // posts.
            QEventBus.getEventBus().post(new VoiceSearchEvent("msearch_sapp_result_voice"));
        }
    }
}
