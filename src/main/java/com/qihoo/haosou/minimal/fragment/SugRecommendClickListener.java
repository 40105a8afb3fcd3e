/*
 * Calls switchTab with true, the same switch the text watcher makes for blank text, then counts
 * the click as InputSugRecommend.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SugRecommendClickListener implements View.OnClickListener {
    final SearchFloatFragment fragment;

    SugRecommendClickListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchTab(true);
        UrlCount.functionCount(UrlCount.FunctionCount.InputSugRecommend);
    }
}
