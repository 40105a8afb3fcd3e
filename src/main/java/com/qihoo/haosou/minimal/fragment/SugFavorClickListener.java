/*
 * Calls switchTab with false, the opposite of the recommend listener, then counts the click as
 * InputSugFavor.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SugFavorClickListener implements View.OnClickListener {
    final SearchFloatFragment fragment;

    SugFavorClickListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchTab(false);
        UrlCount.functionCount(UrlCount.FunctionCount.InputSugFavor);
    }
}
