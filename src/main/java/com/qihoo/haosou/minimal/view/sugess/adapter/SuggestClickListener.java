/*
 * Searches for a suggestion's text when its row is tapped. In quick-search mode the adapter's
 * context is cast to QuickSearchActivity, which starts the search. Otherwise a non-null search
 * controller receives the text, tagged by whether its current text is empty.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.activity.QuickSearchActivity;

class SuggestClickListener implements View.OnClickListener {

	final SuggestionAdapter adapter;
	final String text;

	SuggestClickListener(SuggestionAdapter adapter, String text) {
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
				if (TextUtils.isEmpty(adapter.searchHelper.getText())) {// 首页
					adapter.searchHelper.setKeyValue(text, "msearch_sapp_index_sug");
				} else {
					adapter.searchHelper.setKeyValue(text, "msearch_sapp_result_sug");
				}
			}
		}
	}
}
