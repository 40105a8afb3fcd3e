/*
 * Voice button handler on the edit view: clicks go to the edit view's voiceClickListener when one
 * is set.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.VoiceSearchEvent;

/**
 * With no voice listener set, a VoiceSearchEvent event is posted instead.
 */
class VoiceClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit edit;

    VoiceClickListener(BrowserSearchViewEdit browserSearchViewEdit) {
        this.edit = browserSearchViewEdit;
    }

    @Override
    public void onClick(View v) {
        if (edit.voiceClickListener != null) {
            edit.voiceClickListener.onClick(v);
        } else {
            // The posted event carries the same source string as ResultVoiceClickListener's.
            QEventBus.getEventBus().post(new VoiceSearchEvent("msearch_sapp_result_voice"));
        }
    }
}
