/*
 * Sorts each history row reported by the query into the fragment's groups by date. Today rows go
 * to firstGroup and Yesterday rows to secondGroup. Every other date, a null date included, goes to
 * thirdGroup.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;

class HistoryQueryListener implements SearchHistoryDBHelper.QueryListener {
    final HistoryLoadThread loader;

    HistoryQueryListener(HistoryLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void OnQuery(SearchHistoryDBHelper.HistoryDate date, HistorySearchBean bean) {
        if (date == SearchHistoryDBHelper.HistoryDate.Today) {
            loader.fragment.firstGroup.add(bean);
        } else if (date == SearchHistoryDBHelper.HistoryDate.Yesterday) {
            loader.fragment.secondGroup.add(bean);
        } else {
            loader.fragment.thirdGroup.add(bean);
        }
    }
}
