/*
 * Inflates a panel of three checkboxes for web history, search history and cookies, and each row
 * toggles its box through a small listener class. The static clean methods use the application
 * instance rather than this view, so they can run without a view. hasCleanChecked tells callers
 * whether anything is selected.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.Context;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;

public class CleanHistoryView extends LinearLayout {
    /**
     * Package-visible so the row listeners can flip them; initViews assigns them from the inflated
     * layout.
     */
    CheckBox webHistoryCheck;
    CheckBox searchHistoryCheck;
    CheckBox cookiesCheck;

    public CleanHistoryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.dialog_his_clean, this);
        webHistoryCheck = (CheckBox) findViewById(R.id.setting_check_clean_webhis);
        searchHistoryCheck = (CheckBox) findViewById(R.id.setting_check_clean_searchhis);
        cookiesCheck = (CheckBox) findViewById(R.id.setting_check_clean_cookies);
        // A click anywhere on a row, not only on the box, toggles the matching checkbox.
        findViewById(R.id.setting_clean_web_history).setOnClickListener(new CleanWebHistoryListener(this));
        findViewById(R.id.setting_clean_search_history).setOnClickListener(new CleanSearchHistoryListener(this));
        findViewById(R.id.setting_privacy_clean_cookies).setOnClickListener(new CleanCookiesListener(this));
    }

    public void cleanChecked() {
        if (getWebCleanChecked()) {
            cleanSearchHistory();
        }
        if (getSearchCleanChecked()) {
            cleanWebHistory();
        }
        if (getCookiesChecked()) {
            cleanCookies();
        }
    }

    /**
     * Removes every stored search entry through a new helper built on the application context.
     */
    public static void cleanSearchHistory() {
        SearchHistoryDBHelper helper = new SearchHistoryDBHelper(QihooApplication.getInstance());
        helper.cleanAllHistory();
    }

    public static void cleanWebHistory() {
        CoreRegistrar.clearHistory(QihooApplication.getInstance());
    }

    public static void cleanCookies() {
        // Removes every cookie held by the WebView CookieManager.
        CookieManager.getInstance().removeAllCookie();
    }

    public void setWebCleanChecked(boolean check) {
        webHistoryCheck.setChecked(check);
    }

    public boolean getWebCleanChecked() {
        return webHistoryCheck.isChecked();
    }

    public void setSearchCleanChecked(boolean is) {
        searchHistoryCheck.setChecked(is);
    }

    public boolean getSearchCleanChecked() {
        return searchHistoryCheck.isChecked();
    }

    public boolean getCookiesChecked() {
        return cookiesCheck.isChecked();
    }

    /**
     * The cookies box counts only while its row is visible. For example, with the row hidden and
     * only cookies checked, the result is false.
     */
    public boolean hasCleanChecked() {
        if (findViewById(R.id.setting_privacy_clean_cookies).getVisibility() == VISIBLE) {
            return getWebCleanChecked() || getSearchCleanChecked() || getCookiesChecked();
        } else {
            return getWebCleanChecked() || getSearchCleanChecked();
        }
    }
}
