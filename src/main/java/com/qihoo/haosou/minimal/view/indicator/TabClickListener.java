/*
 * Click handler bound at creation to one tab's page index; a click only asks the indicator to show
 * that page through selectPage.
 */
package com.qihoo.haosou.minimal.view.indicator;

import android.view.View;

/**
 * Shows the tapped tab's page.
 */
class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;
    final int position;

    TabClickListener(TabPageIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        indicator.selectPage(position);
    }
}
