/*
 * Preloads the search float fragment, sets up ad patterns for the task's activity, and then
 * preloads the browser fragment, in that order. BrowserStartupTask runs it 500 ms after it starts.
 */
package com.qihoo.haosou.minimal.activity;

import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;

import utils.AdPattern;

class BrowserFragmentRunnable implements Runnable {
    final BrowserStartupTask task;

    BrowserFragmentRunnable(BrowserStartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.browser.preloadFragment(SearchFloatFragment.class);
        AdPattern.get(task.activity).initAdPatterns();
        task.browser.preloadFragment(BrowserFragment.class);
    }
}
