/*
 * Acts on a tapped suggestion's text. In quick-search mode it starts a search in the hosting
 * QuickSearchActivity. Otherwise it passes the text and a source label to the adapter's search
 * helper. A null context or null helper makes the click do nothing.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.activity.QuickSearchActivity;

class SuggestionClickListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final String text;

    SuggestionClickListener(SuggestionAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        if (adapter.isQuickSearch) {
            if (adapter.context != null) {
                ((QuickSearchActivity) adapter.context).startSearch(text);
            }
        } else {
            if (adapter.searchHelper != null) {
                String source;
                // The source label depends on the helper's current text: empty text picks the
                // index-history label, and any text picks the result-history label.
                if(TextUtils.isEmpty(adapter.searchHelper.getText())) {
                    source = "msearch_sapp_index_history";
                }
                else {
                    source = "msearch_sapp_result_history";
                }
                adapter.searchHelper.setKeyValue(text, source);
            }
        }
    }
}
