package com.qihoo.haosou.minimal.view.searchview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.haosou.minimal.settings.SearchUrls;

/**
 * Keeps the edit bar's buttons in step with its text and forwards each callback to
 * edit.textWatcher when one is set. onTextChanged updates visibility before forwarding, while
 * afterTextChanged forwards before relabeling the search button.
 */
public class SearchTextWatcher implements TextWatcher {
    final BrowserSearchViewEdit edit;

    public SearchTextWatcher(BrowserSearchViewEdit edit) {
        this.edit = edit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.edit.textWatcher != null) {
            this.edit.textWatcher.afterTextChanged(s);
        }

        // When SearchUrls.normalizeUrl gives an empty result for the text, the button gets the
        // first label; otherwise it gets the second.
        String url = SearchUrls.normalizeUrl(s.toString());
        if (TextUtils.isEmpty(url)) {
            this.edit.searchButton.setText("搜索");
        } else {
            this.edit.searchButton.setText("访问");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.edit.textWatcher != null) {
            this.edit.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the clean and search buttons. With searchButtonVisible set, cancel and
        // voice show and the split hides; otherwise cancel hides and the split shows.
        if (s.toString().length() == 0) {
            this.edit.cleanButton.setVisibility(View.GONE);
            if (edit.searchButtonVisible) {
                edit.cancelButton.setVisibility(View.VISIBLE);
                edit.voiceButton.setVisibility(View.VISIBLE);
                edit.buttonSplit.setVisibility(View.GONE);
                edit.searchButton.setVisibility(View.GONE);
            } else {
                edit.cancelButton.setVisibility(View.GONE);
                edit.buttonSplit.setVisibility(View.VISIBLE);
                edit.searchButton.setVisibility(View.GONE);
            }
        } else {
            // Non-empty text shows the search button only when searchButtonVisible is set; cancel
            // is hidden either way.
            if (edit.searchButtonVisible) {
                edit.searchButton.setVisibility(View.VISIBLE);
                edit.cancelButton.setVisibility(View.GONE);
            } else {
                edit.searchButton.setVisibility(View.GONE);
                edit.cancelButton.setVisibility(View.GONE);
            }
            // Until initialized is set, the clean button takes the voice button's place.
            // Afterwards the split shows instead, and the voice button keeps whatever state it
            // had.
            if (!edit.initialized) {
                edit.voiceButton.setVisibility(View.GONE);
                edit.cleanButton.setVisibility(View.VISIBLE);
                edit.buttonSplit.setVisibility(View.GONE);
            } else {
                edit.cleanButton.setVisibility(View.GONE);
                edit.buttonSplit.setVisibility(View.VISIBLE);
            }
        }
        if (this.edit.textWatcher != null) {
            this.edit.textWatcher.onTextChanged(s, start, before, count);
        }
    }

}
