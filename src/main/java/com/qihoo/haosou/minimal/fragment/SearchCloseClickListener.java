/*
 * Closes the floating search: the keyboard for the clicked view is hidden first, then the back
 * stack is popped at once, so the keyboard goes before the fragment.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final SearchFloatFragment fragment;

    SearchCloseClickListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleKeyboard(v, false);
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
