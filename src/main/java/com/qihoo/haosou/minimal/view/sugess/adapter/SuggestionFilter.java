/*
 * Builds the suggestion list on the Filter's worker thread and hands it to the adapter on the UI
 * thread. performFiltering first stores the trimmed input as the adapter's keyword. It then either
 * builds a home list of history words, a control row and hot news, or lets buildSuggestions fill
 * the list for typed input. publishResults swaps the result into the adapter and asks the list to
 * redraw.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Filter;

import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.NewsBean;
import com.qihoo.haosou.minimal.receivers.HotWordsManager;
import com.qihoo.haosou.minimal.view.searchview.HistoryWord;
import com.qihoo.haosou.minimal.view.searchview.HotWordItem;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.sugess.ClearHistoryItem;
import com.qihoo.haosou.minimal.view.sugess.TitleItem;

import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {

	final SuggestionAdapter adapter;
	
	SuggestionFilter(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		// An empty result clears the list in place; a non-empty result replaces the list object
		// with the new one.
		if (results != null && results.count != 0) {
			if(adapter.items != null)
				adapter.items = (List<SearchSourceBase>) results.values;
		} else {
			if (adapter.items != null)
				adapter.items.clear();
		}

		adapter.notifyDataSetChanged();
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		List<SearchSourceBase> items = new ArrayList<SearchSourceBase>();

		// Trimming affects only keyword, so input made only of spaces is not empty below and
		// reaches buildSuggestions with an empty keyword.
		adapter.keyword = constraint.toString();
		adapter.keyword = adapter.keyword.trim();
		//Main page
		if (TextUtils.isEmpty(constraint)) {
			List<String> historyWords = CoreRegistrar.getHistoryWords();
			int historyWordSize = historyWords.size();
			if (historyWordSize > 0) {
				for (String word : historyWords) {
					items.add(new HistoryWord(word));
				}
			}
			// Outside quick search the home list gets one control row: a clear-history row after
			// history words, or an empty row when there are none.
			if (!adapter.isQuickSearch) {
				if (items.size() > 0) {
					items.add(new ClearHistoryItem());
				} else {
					items.add(new EmptyItem());
				}
			}
			if (adapter.showNewsSection) {
				// News shows in quick search, when there is no controller, or when the
				// controller's search type is WebPage, News or Others; a null type hides it.
				boolean showingNews = false;
				if (adapter.isQuickSearch) {
					showingNews = true;
				} else {
					if (adapter.searchHelper == null) {
						showingNews = true;
					} else {
						SearchType searchType = adapter.searchHelper.getSearchView();
						if (searchType != null) {
							showingNews = (searchType == SearchType.WebPage || searchType == SearchType.News
									|| searchType == SearchType.Others);
						}
					}
				}
				if (showingNews) {
					if (!adapter.isQuickSearch) {
						TitleItem titleItem = new TitleItem(adapter.context.getResources().getString(R.string.sug_label));
						items.add(titleItem);
					}
					
					List<NewsBean> allNews = HotWordsManager.getInstance(adapter.context).getHotWords();
					// Hot words whose url appears in the history are dropped, and at most maxNews
					// remain, ranked from 0 for the rank icons.
					allNews = adapter.removeReadNews(historyWords,allNews);
					int newsSize = allNews.size();
					int preMaxItems = 0;
					if (newsSize < adapter.maxNews) {
						preMaxItems = allNews.size();
					} else {
						preMaxItems = adapter.maxNews;
					}
					for (int i = 0; i < preMaxItems; i++) {
						NewsBean bean = allNews.get(i);
						HotWordItem item = new HotWordItem(bean.titleString, bean.isNew, bean.urlString);
						item.setRank(i);
						items.add(item);
					}
				}
			}

			results.count = items.size();
			results.values = items;
		} else {
			adapter.buildSuggestions(items);
			System.currentTimeMillis();
			results.count = items.size();
			results.values = items;
		}
		return results;
	}
}
