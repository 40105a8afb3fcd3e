/*
 * Starts a search for its stored word when a hot-word row is tapped. In quick-search mode the word
 * goes to the hosting QuickSearchActivity. Otherwise a non-null search controller gets it, tagged
 * one way when the controller's text is empty and another way when it is not.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.activity.QuickSearchActivity;

class HotClickListener implements View.OnClickListener {

	final SuggestionAdapter adapter;
	final String keyWord;
	
	HotClickListener(SuggestionAdapter adapter, String keyWord) {
		this.adapter = adapter;
		this.keyWord = keyWord;
	}

	@Override
	public void onClick(View v) {
		if (adapter.isQuickSearch) {
			if (adapter.context != null) {
				((QuickSearchActivity) adapter.context).startSearch(keyWord);
			}
		} else {
			if (adapter.searchHelper != null) {
				if (TextUtils.isEmpty(adapter.searchHelper.getText())) {// 首页
					adapter.searchHelper.setKeyValue(keyWord, "msearch_sapp_index_hot");
				} else {
					adapter.searchHelper.setKeyValue(keyWord, "msearch_sapp_result_hot");
				}
			}
		}
	}
}
