/*
 * Reloads the card manager and then refreshes the fragment's views, skipping both while the card
 * manager is null.
 */
package com.qihoo.haosou.minimal.fragment;

class HomePageRefreshTask implements Runnable {
    final HomePageFragment fragment;

    HomePageRefreshTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cardManager != null) {
            fragment.cardManager.reload();
            fragment.updateViews();
        }
    }
}
