/*
 * Task that shows the keyboard for the search view's edit text by calling toggleKeyboard with
 * true.
 */
package com.qihoo.haosou.minimal.fragment;

class ShowKeyboardRunnable implements Runnable {
    final SearchFloatFragment fragment;

    ShowKeyboardRunnable(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toggleKeyboard(fragment.searchView.getEditText(), true);
    }
}
