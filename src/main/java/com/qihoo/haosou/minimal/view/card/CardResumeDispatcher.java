package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardViewProvider;

/**
 * Per-card callback that resumes each non-null provider it is given.
 */
class CardResumeDispatcher implements CardCallback {
    final HomePageLayout layout;

    CardResumeDispatcher(HomePageLayout layout) {
        this.layout = layout;
    }

    public void dispatch(String key, CardViewProvider provider) {
        if(provider != null) {
            provider.onResume();
        }

    }
}
