/*
 * Loads history off the UI thread. When asked to clear, it deletes the target entry, or all
 * history when there is no target. It then empties the fragment's three date groups, refills them
 * via HistoryQueryListener and sends message 0 to the fragment's handler.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.bean.HistorySearchBean;

class HistoryLoadThread extends Thread {
    final HistoryFragment fragment;
    boolean clearAll = false;
    HistorySearchBean target;

    HistoryLoadThread(HistoryFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        if (clearAll) {
            if (target == null) {
                fragment.dbHelper.cleanAllHistory();
            } else {
                fragment.dbHelper.remove(target);
                fragment.selectedItem = null;
            }
        }

        fragment.firstGroup.clear();
        fragment.secondGroup.clear();
        fragment.thirdGroup.clear();

        fragment.dbHelper.QueryVisitHistory(new HistoryQueryListener(this));
        fragment.handler.sendEmptyMessage(0);
    }

    void reloadHistory(boolean clearAll, HistorySearchBean target) {
        this.clearAll = clearAll;
        this.target = target;
        // A Thread can be started only once, so each reload needs a new HistoryLoadThread; a
        // second call on the same one throws IllegalThreadStateException.
        this.start();
    }
}
