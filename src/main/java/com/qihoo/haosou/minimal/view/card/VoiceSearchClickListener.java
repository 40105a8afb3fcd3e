/*
 * Click handler that posts a VoiceSearchEvent, tagged with a fixed source string, on the default
 * event bus for its subscribers to act on.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.VoiceSearchEvent;

class VoiceSearchClickListener implements View.OnClickListener {
    final HomePageScrollView scrollView;

    VoiceSearchClickListener(HomePageScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void onClick(View view) {
        QEventBus.getEventBus().post(new VoiceSearchEvent("msearch_sapp_index_voice"));
    }
}
