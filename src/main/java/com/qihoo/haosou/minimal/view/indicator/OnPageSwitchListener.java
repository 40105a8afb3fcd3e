package com.qihoo.haosou.minimal.view.indicator;

/**
 * Told the new page each time the indicator's pager switches.
 */
public interface OnPageSwitchListener {
    void onPageSwitched(int position);
}
